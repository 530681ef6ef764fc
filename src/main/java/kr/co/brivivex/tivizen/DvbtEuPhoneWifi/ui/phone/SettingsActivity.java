/*
 * Shows the record storage settings as the only page of a BNNavigationFragment in content_view.
 * The activity's buttons and the system back key are handed to SelectRecordStorageFragment. OK
 * calls onSubmitPressed and then finishes the activity. Cancel, the top-bar back button and the
 * system back key call the fragment's onBackPressed and leave closing to it.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.co.brivivex.baristar.ui.BNFragmentActivity;
import kr.co.brivivex.baristar.ui.BNNavigationFragment;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.SelectRecordStorageFragment;

/**
 * Shows the record storage settings. OK applies the chosen storage; Cancel and Back leave.
 */
public class SettingsActivity extends BNFragmentActivity {
	/** Boolean extra: a recording started by intent is going on, so the storage can't change. */
	public static final String EXTRA_RECORDING_INTENT_RECEIVED = "recording_intent_received";

	private TextView titleText;
	private Button mSubmitButton;
	private SelectRecordStorageFragment mSelectRecordStorageFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BNResourceManager.getLayout("dialog_fullscreen"));
		titleText = (TextView) findViewById(BNResourceManager.getId("title"));
		mSubmitButton = (Button) findViewById(BNResourceManager.getId("btn_submit"));

		mSelectRecordStorageFragment = new SelectRecordStorageFragment();
		// The fragment is pushed first and is the bottom of the stack, so popping it finishes this
		// activity.
		new BNNavigationFragment(this, BNResourceManager.getId("content_view")).pushFragment(mSelectRecordStorageFragment);

		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The storage is applied before the activity finishes.
				mSelectRecordStorageFragment.onSubmitPressed();
				finish();
			}
		});
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel and the top-bar back button act the same as the system back key.
				mSelectRecordStorageFragment.onBackPressed();
			}
		};
		findViewById(BNResourceManager.getId("btn_cancel")).setOnClickListener(backListener);
		findViewById(BNResourceManager.getId("topbar_btn_back")).setOnClickListener(backListener);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the fragment alone decides whether the activity closes.
		mSelectRecordStorageFragment.onBackPressed();
	}

	public void updateDisplay() {
		titleText.setText(__("caption_settings"));
		// OK is disabled while a recording started by intent is going on.
		mSubmitButton.setEnabled(!isRecordingIntentReceived());
	}

	public boolean isRecordingIntentReceived() {
		// A missing extra reads as false.
		return getIntent().getBooleanExtra(EXTRA_RECORDING_INTENT_RECEIVED, false);
	}
}
