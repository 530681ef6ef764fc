/*
 * Boots the phone root activity the way the launcher would, then checks the state it ends in. The
 * application's engine is running and the play type is 1. The player fragment shows its live-play
 * text, and the channel list fragment holds a list view.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;

@RunWith(RobolectricTestRunner.class)
public class RootFragmentActivityTest {
	@Test
	public void launcherShowsPlayerAndChannelListWithLivePlay() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("kr.co.brivivex.tivizen.DvbtEuPhoneWifi", RootFragmentActivity.class.getName());
		// setup() carries the activity through create, start and resume, so the asserts see it as
		// it is once on screen.
		RootFragmentActivity activity = Robolectric.buildActivity(RootFragmentActivity.class, launch).setup().get();
		AppDelegate app = (AppDelegate) activity.getApplication();

		assertTrue(app.getTvnbEngine().isRunning());
		assertEquals(1, app.getSelectedPlayType());
		// The support library wraps each fragment's own view in a frame.
		ViewGroup player = (ViewGroup) activity.getMoviePlayerFragment().getView();
		assertEquals("Live TV playing", ((TextView) player.getChildAt(0)).getText().toString());
		ViewGroup channelList = (ViewGroup) activity.getContentView().getChannelListFragment().getView();
		assertTrue(channelList.getChildAt(0) instanceof ListView);
	}
}
