/*
 * Writes an info log line built with String.format from format and args.
 */
package kr.co.brivivex.baristar.util;

import android.util.Log;

public class BNLogger {
	public static void i(String tag, String format, Object... args) {
		Log.i(tag, String.format(format, args));
	}
}
