/*
 * Lists the networks from the last Wi-Fi scan whose names start with DEVICE_SSID_HEAD, joins the
 * one the user picks as an open network, and opens the command and file sockets once the phone is
 * on it. mJoinSSID carries the choice to onNetworkChange. That method runs at once and again on
 * each network broadcast from DeviceWifiManager.
 */
package com.renvevel.aiproforremote.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.struct.DeviceContectState;
import com.renvevel.aiproforremote.struct.DeviceLinkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera networks ("Renvevel…") of the Wi-Fi scan; joins one and, once the phone is on it,
 * opens the command and file sockets.
 */
public class DeviceLinkManager {
	static final String TAG = "Aipro-DeviceLinkManager";
	static final String DEVICE_SSID_HEAD = "Renvevel";
	ArrayList<DeviceContectState> mDeviceLinkInfoList = new ArrayList<DeviceContectState>();
	// The network asked for by setCurrentDeviceLinkInfo until its sockets are opened.
	String mJoinSSID;

	public static DeviceLinkManager getInstance() {
		return DeviceLinkManagerHolder.instance;
	}

	private static class DeviceLinkManagerHolder {
		static DeviceLinkManager instance = new DeviceLinkManager();
	}

	WifiManager getWifiManager() {
		return (WifiManager) Application.getInstance().getSystemService(Context.WIFI_SERVICE);
	}

	String getCurrentSSID() {
		return UtilAssist.getWifiNameFromSSID(getWifiManager().getConnectionInfo().getSSID());
	}

	public ArrayList<DeviceContectState> getDeviceLinkInfoList() {
		// The same list is cleared and refilled on each call, so setCurrentDeviceLinkInfo's index
		// refers to the latest result.
		mDeviceLinkInfoList.clear();
		ArrayList<String> names = new ArrayList<String>();
		String current = getCurrentSSID();
		List<ScanResult> scanResults = getWifiManager().getScanResults();
		if (scanResults == null) {
			return mDeviceLinkInfoList;
		}
		for (ScanResult scanResult : scanResults) {
			String ssid = scanResult.SSID;
			// A network heard through several access points appears more than once in the scan;
			// names keeps only its first entry.
			if (ssid != null && ssid.startsWith(DEVICE_SSID_HEAD) && !names.contains(ssid)) {
				names.add(ssid);
				mDeviceLinkInfoList.add(new DeviceContectState(new DeviceLinkInfo(ssid),
						ssid.equals(current)));
			}
		}
		return mDeviceLinkInfoList;
	}

	/**
	 * Index into the last getDeviceLinkInfoList.
	 */
	public void setCurrentDeviceLinkInfo(int i) {
		mJoinSSID = mDeviceLinkInfoList.get(i).deviceLinkInfo.ssid;
		Application.Logd(TAG, "setCurrentDeviceLinkInfo " + mJoinSSID);
		if (!mJoinSSID.equals(getCurrentSSID())) {
			WifiManager wifiManager = getWifiManager();
			WifiConfiguration config = new WifiConfiguration();
			// WifiConfiguration needs the SSID in double quotes, the form that getWifiNameFromSSID
			// strips.
			config.SSID = "\"" + mJoinSSID + "\"";
			// KeyMgmt.NONE sets up an open network with no password.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
		}
		// If the phone is already on that network, the sockets open here; otherwise they wait for
		// the network-change broadcast.
		onNetworkChange();
	}

	/**
	 * The phone's network changed (DeviceWifiManager): on the network asked for, open both sockets.
	 */
	public void onNetworkChange() {
		if (mJoinSSID != null && mJoinSSID.equals(getCurrentSSID())) {
			// Cleared first, so later network broadcasts do not open the sockets again.
			mJoinSSID = null;
			CommandSocketManager.getInstance().openCommandSocket();
			FileSocketManager.getInstance().openFileSocket();
		}
	}
}
