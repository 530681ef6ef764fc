/*
 * Exercises the weekday checkbox dialog on top of a started root activity. It sets, toggles and
 * reads back the comma-separated day flags, hides the buttons, and colours and sizes the layout.
 * It also maps a date to the sign of the local offset from UTC. The @Before method gives each test
 * a freshly shown dialog, and views are looked up by resource name through BNResourceManager.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.brivivex.baristar.util.BNResourceManager;
import kr.co.brivivex.tivizen.DvbtEuPhoneWifi.ui.phone.RootFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeCheckboxDialogTest {
	private ThemeCheckboxDialog dialog;

	@Before
	public void showDialog() {
		RootFragmentActivity activity = Robolectric.buildActivity(RootFragmentActivity.class).setup().get();
		dialog = new ThemeCheckboxDialog(activity, android.R.style.Theme_DeviceDefault_Dialog);
		// The dialog is shown before any test runs, so findViewById can reach its views and its
		// window attributes are in place.
		dialog.show();
	}

	private View view(String id) {
		return dialog.findViewById(BNResourceManager.getId(id));
	}

	/**
	 * A down and an up at the same instant, at the view's top-left corner, make a tap that goes
	 * through the view's own touch handling, unlike performClick.
	 */
	private void touch(String id) {
		long now = SystemClock.uptimeMillis();
		view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void daysAreSetToggledAndReadBack() {
		dialog.setInitialChecked("0,1,0,0,0,1,0");
		assertEquals("0,1,0,0,0,1,0", dialog.getCheckedList());
		// Touching a day flips its flag. The first flag belongs to sun_txt and the second to
		// mon_txt, so 0,1 becomes 1,0 and the rest stay as they were.
		touch("mon_txt");
		touch("sun_txt");
		assertEquals("1,0,0,0,0,1,0", dialog.getCheckedList());
		// A null list leaves the flags unchanged, while the week box sets all seven to 1.
		dialog.setInitialChecked(null);
		assertEquals("1,0,0,0,0,1,0", dialog.getCheckedList());
		dialog.setWeekBoxChecked(true);
		assertEquals("1,1,1,1,1,1,1", dialog.getCheckedList());

		// Clicking submit before any listener is set must not throw. The later click checks that
		// the listener can read the list and that the dialog stays showing.
		view("btn_submit").performClick();
		final String[] readOnOk = new String[1];
		dialog.setOKButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readOnOk[0] = dialog.getCheckedList();
			}
		});
		view("btn_submit").performClick();
		assertEquals("1,1,1,1,1,1,1", readOnOk[0]);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void buttonsAreRemovedAndLayoutAdjusted() {
		dialog.removeSubmitButton();
		dialog.removeCancelButton();
		dialog.removeAccessoryButton();
		for(String id : new String[] { "btn_submit", "line", "btn_cancel", "line_accessory", "btn_accessory" }) {
			assertEquals(id, View.GONE, view(id).getVisibility());
		}

		dialog.setLayoutBackground(Color.DKGRAY);
		assertEquals(Color.DKGRAY, ((ColorDrawable) view("checkbox_layout").getBackground()).getColor());
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		int height = Resources.getSystem().getDisplayMetrics().heightPixels;
		// Portrait takes the shorter screen side and landscape takes two thirds of the longer one,
		// so an 800-pixel side gives 2 * 800 / 3 = 533.
		dialog.setAdjustLayoutWidth(Configuration.ORIENTATION_PORTRAIT);
		assertEquals(Math.min(width, height), dialog.getWindow().getAttributes().width);
		dialog.setAdjustLayoutWidth(Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(2 * Math.max(width, height) / 3, dialog.getWindow().getAttributes().width);
	}

	private int gmt(String zone, String instant) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		return dialog.getIsGMTNegOrPos(Date.from(Instant.parse(instant)));
	}

	@Test
	public void localDateAgainstUtcDateGivesTheOffsetSign() {
		// The default zone is global to the JVM, so it is saved here and restored afterwards to
		// keep it from leaking into other tests.
		TimeZone saved = TimeZone.getDefault();
		try {
			// New York's evening is already the next day in UTC: across a year, and within a month.
			assertEquals(ThemeCheckboxDialog.GMT_NEGATIVE, gmt("America/New_York", "2027-01-01T02:00:00Z"));
			assertEquals(ThemeCheckboxDialog.GMT_NEGATIVE, gmt("America/New_York", "2026-03-10T02:00:00Z"));
			// Seoul's morning is still the day before in UTC: across a month.
			assertEquals(ThemeCheckboxDialog.GMT_POSITIVE, gmt("Asia/Seoul", "2026-01-31T20:00:00Z"));
			// 12:00 UTC is 21:00 the same day in Seoul, so both dates agree and the result is
			// GMT_UTC.
			assertEquals(ThemeCheckboxDialog.GMT_UTC, gmt("Asia/Seoul", "2026-03-10T12:00:00Z"));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
