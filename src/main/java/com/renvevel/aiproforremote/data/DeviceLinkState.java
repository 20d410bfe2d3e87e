/*
 * Process-wide holder of one session flag, created lazily through a nested holder class and
 * reached through getInstance. Writes are synchronized and broadcast only on a real change, so
 * setting the same value twice sends a single broadcast.
 */
package com.renvevel.aiproforremote.data;

import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.function.UtilAssist;

/**
 * Whether a camera session is up; a change is broadcast.
 */
public class DeviceLinkState {
	/**
	 * volatile lets getSessionState read without taking the lock and still see the latest write.
	 */
	volatile boolean mbSessionState = false;

	public static DeviceLinkState getInstance() {
		return DeviceLinkStateInstance.instance;
	}
	private static class DeviceLinkStateInstance {
		static DeviceLinkState instance = new DeviceLinkState();
	}
	private DeviceLinkState() {
	}

	public boolean getSessionState() {
		return mbSessionState;
	}

	/**
	 * The compare and the assignment share the lock, so two racing writers cannot both broadcast
	 * the same change.
	 */
	public synchronized void setSessionState(boolean bSessionState) {
		if (mbSessionState != bSessionState) {
			mbSessionState = bSessionState;
			UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_DEVICELINK_STATE_CHANGE);
		}
	}
}
