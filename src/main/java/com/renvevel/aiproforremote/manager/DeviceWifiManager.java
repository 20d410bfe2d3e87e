/*
 * Registers one receiver between onResume and onPause. A network-state change goes to
 * DeviceLinkManager.onNetworkChange. A Wi-Fi state change sends BROADCAST_WIFI_OPEN when Wi-Fi is
 * enabled and BROADCAST_WIFI_CLOSE_STATE when it is disabled; the enabling, disabling and unknown
 * states send nothing. Wi-Fi can also be switched on here, and the camera session ended.
 */
package com.renvevel.aiproforremote.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.UtilAssist;

/**
 * Watches Wi-Fi while the app has activities: on/off becomes wifi_open / wifi_close_state, and a
 * network change lets DeviceLinkManager open the sockets of a camera network just joined.
 */
public class DeviceWifiManager {
	static final String TAG = "Aipro-DeviceWifiManager";
	WifiReceiver mWifiReceiver;

	public static DeviceWifiManager getInstance() {
		return DeviceWifiManagerHolder.instance;
	}

	private static class DeviceWifiManagerHolder {
		static DeviceWifiManager instance = new DeviceWifiManager();
	}

	/**
	 * The app's first activity has started (Application.addFirstActivity).
	 */
	public void onResume() {
		mWifiReceiver = new WifiReceiver();
		IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so the current on/off state arrives
		// right after registering.
		Application.getInstance().registerReceiver(mWifiReceiver, intentFilter);
	}

	public void onPause() {
		// The null check makes a second onPause, or one without onResume, do nothing;
		// unregistering an unknown receiver would throw IllegalArgumentException.
		if (mWifiReceiver != null) {
			Application.getInstance().unregisterReceiver(mWifiReceiver);
			mWifiReceiver = null;
		}
	}

	/**
	 * Switches Wi-Fi on; false when that was refused.
	 */
	public boolean openWifi() {
		WifiManager wifiManager = (WifiManager) Application.getInstance().getSystemService(
				Context.WIFI_SERVICE);
		return wifiManager.setWifiEnabled(true);
	}

	public void stopConnect() {
		Application.Logd(TAG, "stopConnect");
		// Only marks the session as ended; unlike DeviceLinkStateTrace.setLinkState(false), it
		// sends no link-failure broadcast.
		DeviceLinkState.getInstance().setSessionState(false);
	}

	class WifiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				DeviceLinkManager.getInstance().onNetworkChange();
				return;
			}
			// A missing extra reads as WIFI_STATE_UNKNOWN and so sends nothing.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN);
			if (state == WifiManager.WIFI_STATE_ENABLED) {
				UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_WIFI_OPEN);
			} else if (state == WifiManager.WIFI_STATE_DISABLED) {
				UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_WIFI_CLOSE_STATE);
			}
		}
	}
}
