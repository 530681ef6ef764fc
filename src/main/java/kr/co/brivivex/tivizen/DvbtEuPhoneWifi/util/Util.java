package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Util {
	/**
	 * The display's shorter side in pixels: its width held upright.
	 */
	public static int getPortraitScreenWidth() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// The system metrics are used, so the result doesn't depend on the current orientation.
		// For example, 1080x1920 and 1920x1080 both give 1080.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The display's longer side in pixels: its width held sideways.
	 */
	public static int getLandscapeScreenWidth() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// For example, 1080x1920 and 1920x1080 both give 1920.
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}
}
