/*
 * Closes a group of screens together. Each screen registers itself and unregisters when it goes.
 * finishAllActivities asks every screen still registered to finish.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.finish_activity;

import java.util.ArrayList;

/**
 * Keeps the activities that close together with the main screen.
 */
public class ActivityToFinishListManager {
	private static final ArrayList<CentralizedActivityFinish> sActivities = new ArrayList<CentralizedActivityFinish>();

	public static void registerActivityToFinishList(CentralizedActivityFinish activity) {
		sActivities.add(activity);
	}

	public static void unregisterActivityFromFinishList(CentralizedActivityFinish activity) {
		// Removes only the first matching entry, so a screen registered twice stays once.
		sActivities.remove(activity);
	}

	public static void finishAllActivities() {
		// Loops over a copy, so finishActivity may unregister itself without the loop throwing
		// ConcurrentModificationException.
		for(CentralizedActivityFinish activity : new ArrayList<CentralizedActivityFinish>(sActivities)) {
			activity.finishActivity();
		}
	}
}
