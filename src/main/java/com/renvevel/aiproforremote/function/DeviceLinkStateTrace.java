/*
 * Stores whether the camera link is up in DeviceLinkState, and sends BROADCAST_LINK_DEVICE_FAILUE
 * only when the link is lost. The single instance lives in a holder class that the JVM loads on
 * the first getInstance.
 */
package com.renvevel.aiproforremote.function;

import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceLinkState;

/**
 * Follows the link to the camera: a lost link ends the session and is broadcast.
 */
public class DeviceLinkStateTrace {
	boolean mbAlreadyLink = false;

	public static DeviceLinkStateTrace getInstance() {
		return DeviceLinkStateTraceInstance.instance;
	}
	private static class DeviceLinkStateTraceInstance {
		static DeviceLinkStateTrace instance = new DeviceLinkStateTrace();
	}
	private DeviceLinkStateTrace() {
	}

	public void setLinkState(boolean bLink) {
		// The session state changes before the broadcast, so receivers already see the session as
		// ended.
		DeviceLinkState.getInstance().setSessionState(bLink);
		if (!bLink) {
			UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_LINK_DEVICE_FAILUE);
		}
	}

	public void setbAlreadyLink(boolean bAlreadyLink) {
		mbAlreadyLink = bAlreadyLink;
	}
}
