/*
 * Runs the main screen. It holds the player and the channel list fragments, opens settings, and
 * opens the country picker once at a time. onCreate adds both fragments and then starts live play.
 * The static current instance lets other code reach the player and the list. onDestroy closes
 * every screen registered with ActivityToFinishListManager.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kr.co.brivivex.baristar.ui.BNFragmentActivity;
import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.finish_activity.ActivityToFinishListManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.localization.SelectCountryActivity;

/**
 * The main screen: the player, the channel list, and the Settings and Scan buttons.
 */
public class RootFragmentActivity extends BNFragmentActivity {
	/**
	 * Holds the last main screen created. It is null before the first onCreate and after that
	 * screen's onDestroy.
	 */
	private static RootFragmentActivity sCurrentInstance;

	private AppDelegate appDelegate;
	private MoviePlayerFragment mMoviePlayerFragment;
	private ContentView mContentView;

	/**
	 * The content area below the player.
	 */
	public final class ContentView {
		private ChannelListFragment mChannelListFragment = new ChannelListFragment();

		public ChannelListFragment getChannelListFragment() {
			return mChannelListFragment;
		}
	}

	public static RootFragmentActivity getCurrentInstance() {
		return sCurrentInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sCurrentInstance = this;
		appDelegate = (AppDelegate) getApplicationContext();
		setContentView(BNResourceManager.getLayout("activity_root"));

		mMoviePlayerFragment = new MoviePlayerFragment();
		mContentView = new ContentView();
		// The commit is asynchronous, so the player's view does not exist yet when
		// startPlayFromAndroidEvent runs below. updateDisplay skips a null view, and onCreateView
		// draws the state itself.
		getSupportFragmentManager().beginTransaction()
				.add(BNResourceManager.getId("player_view"), mMoviePlayerFragment)
				.add(BNResourceManager.getId("content_view"), mContentView.getChannelListFragment())
				.commit();

		findViewById(BNResourceManager.getId("btn_settings")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RootFragmentActivity.this, SettingsActivity.class));
			}
		});
		findViewById(BNResourceManager.getId("btn_scan")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag keeps a second picker from opening while one is up.
				if(appDelegate.isScanChannelActivityPopup() == false) {
					appDelegate.setScanChannelActivityPopup(true);
					// The picker clears the flag on submit; until then, further taps do nothing.
					startActivity(new Intent(RootFragmentActivity.this, SelectCountryActivity.class));
				}
			}
		});

		// Playback starts as soon as the main screen is created.
		startPlayFromAndroidEvent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing the main screen also closes the screens registered to close with it, such as an
		// open picker.
		ActivityToFinishListManager.finishAllActivities();
		// An older instance being destroyed after a newer one was created must not erase the newer
		// reference.
		if(sCurrentInstance == this) {
			sCurrentInstance = null;
		}
	}

	public MoviePlayerFragment getMoviePlayerFragment() {
		return mMoviePlayerFragment;
	}

	public ContentView getContentView() {
		return mContentView;
	}

	/**
	 * Starts live play: the engine runs, and the play type is TV unless radio was playing.
	 */
	public void startPlayFromAndroidEvent() {
		appDelegate.getTvnbEngine().start();
		// Play type 0 or 1 becomes 1, and 2 stays 2, so radio keeps playing as radio.
		if(appDelegate.getSelectedPlayType() != 2) {
			appDelegate.setSelectedPlayType(1);
		}
		mMoviePlayerFragment.updateDisplay();
	}
}
