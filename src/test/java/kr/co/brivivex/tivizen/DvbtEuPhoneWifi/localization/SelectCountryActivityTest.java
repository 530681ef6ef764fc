/*
 * Drives the country picker in Robolectric the way a user would. The main screen's Scan button
 * opens it, a row tap and OK return the choice, and Cancel or back close it without one. The tests
 * check the result intent, the saved "Country" preference, and AppDelegate's picker-open flag.
 * They also check that only one picker opens at a time, that the saved choice is checked when the
 * picker reopens, that a manual scan mode comes back unchanged, and that destroying the main
 * screen finishes the picker.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.AppDelegate;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.advancedscan.ScanMode;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.RootFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryActivityTest {
	/**
	 * JUnit makes a new test object for each test, so each test starts from a fresh main screen,
	 * already set up and resumed.
	 */
	private ActivityController<RootFragmentActivity> root = Robolectric.buildActivity(RootFragmentActivity.class).setup();
	private AppDelegate app = (AppDelegate) root.get().getApplication();

	/** Scan on the main screen, as a user taps it; the picker it starts. */
	private SelectCountryActivity openFromScan() {
		// With the flag clear, the Scan button starts the picker and sets the flag.
		click(root.get(), "btn_scan");
		// Takes the start intent off the queue of started activities, so a second call sees only
		// starts made after this one.
		Intent started = shadowOf(root.get()).getNextStartedActivity();
		// Builds the picker from that very intent, as the system would.
		return Robolectric.buildActivity(SelectCountryActivity.class, started).setup().get();
	}

	private static void click(Activity activity, String id) {
		activity.findViewById(BNResourceManager.getId(id)).performClick();
		// Runs the tasks posted to the main looper, so the click's effects finish before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(BNResourceManager.getId(id))).getText().toString();
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(BNResourceManager.getId("list_view"));
	}

	@Test
	public void choosingACountryAndOkSavesItAndReturnsIt() {
		SelectCountryActivity picker = openFromScan();
		assertTrue(app.isScanChannelActivityPopup());
		// The flag is still set, so this tap starts nothing.
		click(root.get(), "btn_scan");
		assertNull("a second picker opened", shadowOf(root.get()).getNextStartedActivity());

		assertEquals("Select country", text(picker, "title"));
		ListView list = list(picker);
		// One row for each COUNTRY_NO.
		assertEquals(COUNTRY_NO.values().length, list.getCount());
		// The row position is the enum's ordinal.
		list.performItemClick(null, COUNTRY_NO.FRANCE.ordinal(), 0);
		assertTrue(picker.findViewById(BNResourceManager.getId("btn_submit")).isEnabled());
		click(picker, "btn_submit");

		ShadowActivity shadow = shadowOf(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(COUNTRY_NO.FRANCE, shadow.getResultIntent().getSerializableExtra(SelectCountryFragment.EXTRA_COUNTRY));
		assertEquals(ScanMode.Normal, shadow.getResultIntent().getSerializableExtra(SelectCountryActivity.EXTRA_SCAN_MODE));
		// The country is saved under its enum name.
		assertEquals("FRANCE", PreferenceManager.getDefaultSharedPreferences(app).getString("Country", ""));
		// Submitting clears the flag, so Scan works again.
		assertFalse(app.isScanChannelActivityPopup());

		SelectCountryActivity again = openFromScan();
		// The saved FRANCE is checked again, and OK starts enabled.
		assertEquals(COUNTRY_NO.FRANCE.ordinal(), list(again).getCheckedItemPosition());
		assertTrue(again.findViewById(BNResourceManager.getId("btn_submit")).isEnabled());
	}

	@Test
	public void cancelAndBackCloseWithoutResult() {
		SelectCountryActivity picker = openFromScan();
		// Nothing has been saved in this test, so no row starts checked.
		assertFalse("OK enabled with nothing chosen", picker.findViewById(BNResourceManager.getId("btn_submit")).isEnabled());
		click(picker, "btn_cancel");
		assertTrue(picker.isFinishing());
		// Closing without a choice leaves the result canceled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// Cancel clears the flag too, or Scan would stay blocked.
		assertFalse(app.isScanChannelActivityPopup());

		picker = openFromScan();
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertFalse(app.isScanChannelActivityPopup());
	}

	@Test
	public void manualScanModeShowsManualTitleAndComesBack() {
		// Built directly and not through Scan, so the picker-open flag plays no part here.
		Intent intent = new Intent(app, SelectCountryActivity.class)
				.putExtra(SelectCountryActivity.EXTRA_SCAN_MODE, ScanMode.ManualScan);
		SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, intent).setup().get();
		assertEquals("Select country for manual scan", text(picker, "title"));

		list(picker).performItemClick(null, COUNTRY_NO.AUSTRALIA.ordinal(), 0);
		click(picker, "btn_submit");
		// The mode given in the start intent comes back in the result.
		assertEquals(ScanMode.ManualScan, shadowOf(picker).getResultIntent().getSerializableExtra(SelectCountryActivity.EXTRA_SCAN_MODE));
	}

	@Test
	public void closingTheMainScreenFinishesThePicker() {
		SelectCountryActivity picker = openFromScan();
		assertFalse(picker.isFinishing());
		// Destroying the main screen runs finishAllActivities, so the test passes only if the
		// picker registered itself there.
		root.pause().stop().destroy();
		assertTrue(picker.isFinishing());
	}
}
