/*
 * The kinds of channel scan, which the country picker hands back in its result.
 */
package kr.co.brivivex.tivizen.DvbtEuPhoneWifi.advancedscan;

public enum ScanMode { Normal, ManualScan, ManualWithAppendScan }
