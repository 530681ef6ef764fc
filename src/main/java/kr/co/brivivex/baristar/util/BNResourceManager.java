package kr.co.brivivex.baristar.util;

import android.content.Context;

/**
 * Looks the app's resources up by name. The application hands it its context once, at start.
 */
public class BNResourceManager {
	private static Context sContext;

	public static void setContext(Context context) {
		// Only the application context is kept, so this static field never holds an activity.
		sContext = context.getApplicationContext();
	}

	private static int getIdentifier(String name, String type) {
		// This gives 0 when nothing of that name and type exists. setContext must have run first.
		return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
	}

	public static int getLayout(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static int getString(String name) {
		return getIdentifier(name, "string");
	}

	public static int getDrawable(String name) {
		return getIdentifier(name, "drawable");
	}
}
