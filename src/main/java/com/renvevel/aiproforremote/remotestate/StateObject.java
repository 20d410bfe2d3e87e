package com.renvevel.aiproforremote.remotestate;

import com.renvevel.aiproforremote.function.MoboplayerVideoPlayer;
import com.renvevel.aiproforremote.widget.DeviceFunctionBar;
import com.renvevel.aiproforremote.widget.DeviceWifiBar;
import com.renvevel.aiproforremote.widget.MultiImageTextTipView;

/**
 * The Camera tab's views that RemoteStateManager keeps up to date (the bar and the player stay
 * with RemoteFragment).
 */
public class StateObject {
	MultiImageTextTipView mTipView;
	DeviceWifiBar mWifiBar;

	public StateObject(MultiImageTextTipView tipView, DeviceFunctionBar functionBar,
			MoboplayerVideoPlayer player, DeviceWifiBar wifiBar) {
		mTipView = tipView;
		mWifiBar = wifiBar;
	}
}
