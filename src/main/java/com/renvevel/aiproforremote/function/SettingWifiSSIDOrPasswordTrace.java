/*
 * Keeps the result of the last Wi-Fi name or password change as 0, 1 or -1, and broadcasts success
 * or failure. The state is set before each broadcast goes out.
 */
package com.renvevel.aiproforremote.function;

import com.renvevel.aiproforremote.app.MessageName;

/**
 * Result of the last change of the camera's Wi-Fi name or password.
 */
public class SettingWifiSSIDOrPasswordTrace {
	int mState = 0;	//0 none, 1 changed, -1 refused

	public static SettingWifiSSIDOrPasswordTrace getInstance() {
		return SettingWifiSSIDOrPasswordTraceInstance.instance;
	}
	private static class SettingWifiSSIDOrPasswordTraceInstance {
		static SettingWifiSSIDOrPasswordTrace instance = new SettingWifiSSIDOrPasswordTrace();
	}
	private SettingWifiSSIDOrPasswordTrace() {
	}

	public void changeSuccess() {
		mState = 1;
		UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_CHANGEWIFIINFO_SUCCESS);
	}

	public void changeWifiInfoFailue() {
		mState = -1;
		UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_CHANGEWIFIINFO_FAILUE);
	}

	/**
	 * Resets to 0 and sends no broadcast, ready for the next change.
	 */
	public void clearState() {
		mState = 0;
	}
}
