/*
 * A screen that ActivityToFinishListManager can close with a single call.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.finish_activity;

public interface CentralizedActivityFinish {
	void finishActivity();
}
