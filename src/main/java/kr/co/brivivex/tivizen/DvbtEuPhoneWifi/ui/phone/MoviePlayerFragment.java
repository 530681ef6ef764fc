package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.brivivex.baristar.ui.BNFragment;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;

/**
 * The player area. The picture comes from the tuner device; this view shows whether the engine
 * plays.
 */
public class MoviePlayerFragment extends BNFragment {
	private AppDelegate appDelegate;
	private TextView mStateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		appDelegate = (AppDelegate) getActivity().getApplicationContext();
		mStateView = new TextView(getActivity());
		mStateView.setBackgroundColor(Color.BLACK);
		mStateView.setTextColor(Color.WHITE);
		// These values are pixels, not dp.
		mStateView.setPadding(24, 48, 24, 48);
		updateDisplay();
		return mStateView;
	}

	public void updateDisplay() {
		// Both fields are set in onCreateView, so this does nothing until then.
		// RootFragmentActivity calls it while this fragment's add is still pending.
		if(mStateView != null) {
			boolean playing = appDelegate.getTvnbEngine().isRunning();
			// The int overload takes a resource id, so the caption follows the app's language.
			mStateView.setText(BNResourceManager.getString(playing ? "caption_playing" : "caption_stopped"));
		}
	}

	/**
	 * Stops the engine and leaves the play type, so that startPlayFromAndroidEvent resumes it.
	 * The flag is not read by this player.
	 */
	public void engineStop(boolean flag) {
		appDelegate.getTvnbEngine().stop();
		// This redraws so the caption shows that play has stopped.
		updateDisplay();
	}

	/**
	 * No recorded file is played by this code, so there is nothing to stop.
	 */
	public void stopRecordedFilePlay() {
	}

	public void showTimeshiftNotEnoughStorageDlg() {
		// The OK button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(getActivity())
				.setMessage(BNResourceManager.getString("caption_timeshift_not_enough_storage"))
				.setPositiveButton(BNResourceManager.getString("caption_ok"), null)
				.show();
	}
}
