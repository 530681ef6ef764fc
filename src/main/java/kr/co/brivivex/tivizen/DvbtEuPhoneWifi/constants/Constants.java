package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.constants;

public class Constants {
	public enum PACKAGE_ID { EU_DVBT_WIFI, EU_DVBT_USB }

	/**
	 * This build is the WIFI package.
	 */
	public static PACKAGE_ID getPackageId() {
		// This is constant, so code that branches on the package id always takes the WIFI side.
		return PACKAGE_ID.EU_DVBT_WIFI;
	}
}
