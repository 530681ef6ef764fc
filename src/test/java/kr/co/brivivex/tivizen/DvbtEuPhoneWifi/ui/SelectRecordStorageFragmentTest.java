/*
 * Drives the record storage settings opened from the main screen, with Robolectric showing one or
 * two storages. Picking a storage and pressing OK should save its folder in "Storage", move
 * AppDelegate's record location there, create the metadata file, reload the channel list and keep
 * play running. Cancel should change nothing. A saved card that is gone should fall back to the
 * first storage. A recording started by intent should lock the choice. The last test checks how
 * the timeshift settings follow the record location.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valups.brengine.BREngine;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.RootFragmentActivity;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.SettingsActivity;

/**
 * Installs the shadow below for every context in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectRecordStorageFragmentTest.SecondStorageContext.class)
public class SelectRecordStorageFragmentTest {
	/** Robolectric's context reports one storage; this one adds the second that the device has. */
	@Implements(className = "android.app.ContextImpl")
	public static class SecondStorageContext extends ShadowContextImpl {
		/**
		 * Static, because the shadow is made by Robolectric and not by the test. null means only
		 * the first storage exists.
		 */
		static File secondStorage;

		@Implementation
		@Override
		protected File[] getExternalFilesDirs(String type) {
			// The first storage is still the one Robolectric reports.
			File first = super.getExternalFilesDir(type);
			return secondStorage == null ? new File[] { first } : new File[] { first, secondStorage };
		}
	}

	private ActivityController<RootFragmentActivity> root;
	private AppDelegate app;
	private SharedPreferences preferences;

	private void startMainScreen(boolean secondStorage) {
		// addExternalDir makes a folder named sdcard1 in Robolectric's external storage and
		// returns it.
		SecondStorageContext.secondStorage = secondStorage ? ShadowEnvironment.addExternalDir("sdcard1") : null;
		// The storage setting must be in place before the app and the activity are built.
		root = Robolectric.buildActivity(RootFragmentActivity.class).setup();
		app = (AppDelegate) root.get().getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Settings as the main screen's button opens it. */
	private SettingsActivity openSettings(boolean recordingIntent) {
		root.get().findViewById(BNResourceManager.getId("btn_settings")).performClick();
		// The Settings button's own intent is used, with the recording extra added before the
		// activity is built.
		Intent intent = shadowOf(root.get()).getNextStartedActivity()
				.putExtra(SettingsActivity.EXTRA_RECORDING_INTENT_RECEIVED, recordingIntent);
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private static ListView list(SettingsActivity settings) {
		return (ListView) settings.findViewById(BNResourceManager.getId("list_view"));
	}

	private static View row(ListView list, int position) {
		// A fresh row, built without a recycled view, shows exactly what the adapter does for that
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	private static void click(SettingsActivity settings, String id) {
		settings.findViewById(BNResourceManager.getId(id)).performClick();
		// Moves the main looper 300 ms ahead, so tasks posted with a delay of up to that also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private String internalFolder() {
		// The same default path that AppDelegate uses when "Storage" is empty.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TivizenRecord";
	}

	@Test
	public void pickingTheSecondStorageMovesRecordingThere() throws Exception {
		startMainScreen(true);
		File target = new File(SecondStorageContext.secondStorage, "TivizenRecord");
		target.mkdirs();
		// The recording is put in place before settings opens, so the reload after the switch has
		// a file to list.
		new File(target, "news.ts").createNewFile();
		SettingsActivity settings = openSettings(false);
		ListView list = list(settings);
		assertEquals(2, list.getCount());
		// Nothing is saved yet, so the first storage starts checked.
		assertEquals(0, list.getCheckedItemPosition());

		// Taps the second storage row; row 1 is also passed as its id.
		list.performItemClick(null, 1, 1);
		click(settings, "btn_submit");

		assertTrue(settings.isFinishing());
		assertEquals(target.getAbsolutePath(), preferences.getString("Storage", ""));
		assertEquals(target.getAbsolutePath(), app.getRecordFileLocation());
		// Switching the folder creates the metadata file there.
		assertTrue(new File(target, "ProgramMetadata.dat").isFile());
		ListView channels = (ListView) root.get().findViewById(BNResourceManager.getId("list_view"));
		assertEquals(1, channels.getCount());
		// The main screen's list is reloaded and leaves out the metadata file, so it lists only
		// news.ts.
		assertEquals("news.ts", channels.getItemAtPosition(0));
		assertTrue("play did not resume after the switch", app.getTvnbEngine().isRunning());
		// Play resumed as TV: the play type was 0, and restarting makes it 1.
		assertEquals(1, app.getSelectedPlayType());
	}

	@Test
	public void savedStorageIsCheckedOnReopening() {
		startMainScreen(true);
		// The saved path names the folder on the second storage.
		preferences.edit().putString("Storage", new File(SecondStorageContext.secondStorage, "TivizenRecord").getPath()).commit();
		ListView list = list(openSettings(false));
		assertEquals(1, list.getCheckedItemPosition());
		// The checked row has the bg_list background, and the others have the default cell
		// background.
		assertEquals(BNResourceManager.getDrawable("bg_list"), shadowOf(row(list, 1).getBackground()).getCreatedFromResId());
		assertEquals(BNResourceManager.getDrawable("channel_listview_cell_background"),
				shadowOf(row(list, 0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void savedCardThatIsGoneFallsBackToInternal() {
		startMainScreen(false);
		// A saved path on a card that the device does not report.
		preferences.edit().putString("Storage", "/storage/sdcard1/TivizenRecord").commit();
		SettingsActivity settings = openSettings(false);
		// With no matching row, the first storage is checked.
		assertEquals(0, list(settings).getCheckedItemPosition());
		click(settings, "btn_submit");

		// Saving then writes the internal folder in place of the lost card's path.
		assertEquals(internalFolder(), preferences.getString("Storage", ""));
		assertEquals(internalFolder(), app.getRecordFileLocation());
	}

	@Test
	public void cancelSwitchesNothing() {
		startMainScreen(true);
		SettingsActivity settings = openSettings(false);
		list(settings).performItemClick(null, 1, 1);
		click(settings, "btn_cancel");

		assertTrue(settings.isFinishing());
		// An empty value means nothing was saved.
		assertEquals("", preferences.getString("Storage", ""));
		assertEquals(internalFolder(), app.getRecordFileLocation());
		// Cancel does not stop the engine.
		assertTrue(app.getTvnbEngine().isRunning());
	}

	@Test
	public void recordingByIntentDisablesRowsAndOk() {
		startMainScreen(false);
		SettingsActivity settings = openSettings(true);
		ListView list = list(settings);
		// Only the first storage is shown.
		assertEquals(1, list.getCount());
		assertFalse(list.getAdapter().isEnabled(0));
		// A disabled row draws its label in dark gray.
		assertEquals(Color.parseColor("darkgray"), ((TextView) row(list, 0).findViewById(BNResourceManager.getId("text_label"))).getCurrentTextColor());
		// OK is locked as well, so the storage can't change.
		assertFalse(settings.findViewById(BNResourceManager.getId("btn_submit")).isEnabled());
	}

	@Test
	public void timeshiftSettingsFollowTheRecordLocation() {
		startMainScreen(false);
		SettingsActivity settings = openSettings(false);
		SelectRecordStorageFragment fragment = (SelectRecordStorageFragment) settings.getSupportFragmentManager()
				.findFragmentById(BNResourceManager.getId("content_view"));
		// The app's one engine is the one that the fragment sets.
		BREngine engine = app.getTvnbEngine();

		// Off: it stays off and no capacity is stored.
		fragment.setTimeshiftSettings();
		assertFalse(engine.getTimeShiftEnable());
		// No "Timeshift" key is written at all.
		assertFalse(preferences.contains("Timeshift"));

		// On with no stored capacity: 600 is applied and stored, and timeshift is on again.
		engine.setTimeShiftEnable(true);
		fragment.setTimeshiftSettings();
		assertTrue(engine.getTimeShiftEnable());
		// The capacity is stored under "Timeshift".
		assertEquals(600, preferences.getInt("Timeshift", 0));
	}
}
