/*
 * Stand-in for the tuner device's engine (BREngine), which drives the DVB-T receiver. The device is
 * not rebuilt here: this class only keeps the engine's running state and its timeshift settings,
 * and works out the timeshift limit from the free space under the timeshift path.
 */
package com.valups.brengine;

import java.io.File;

public class BREngine {
	/** The stream rate the timeshift limit is counted at: 3 MB of stream a second. */
	private static final long STREAM_BYTES_PER_SECOND = 3L * 1024 * 1024;

	private boolean running = false;
	private boolean timeShiftEnable = false;
	private String timeShiftPath;
	private int timeShiftCapacity;

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean getTimeShiftEnable() {
		return timeShiftEnable;
	}

	public void setTimeShiftEnable(boolean enable) {
		timeShiftEnable = enable;
	}

	public void setTimeShiftPath(String path) {
		timeShiftPath = path;
	}

	public void setTimeShiftCapacity(int seconds) {
		timeShiftCapacity = seconds;
	}

	/**
	 * The seconds of timeshift that the usable space under the timeshift path holds; 0 while no
	 * path is set.
	 */
	public int getTimeShiftLimit() {
		if(timeShiftPath == null) {
			return 0;
		}
		return (int) Math.min(Integer.MAX_VALUE, new File(timeShiftPath).getUsableSpace() / STREAM_BYTES_PER_SECOND);
	}
}
