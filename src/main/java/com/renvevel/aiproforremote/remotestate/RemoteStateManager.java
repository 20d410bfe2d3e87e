package com.renvevel.aiproforremote.remotestate;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.UtilAssist;

/**
 * Shows the Camera tab's state: while the video plays the tip is hidden; else the tip tells what a
 * tap does (switch Wi-Fi on, play the linked camera, find a camera) and the Wi-Fi bar names the
 * network. Tip ids are RemoteFragment's MULTIIMAGETIP_ values.
 */
public class RemoteStateManager {
	static final int TIP_NO_DEVICE = 0;
	static final int TIP_DEVICE_LINK = 3;
	static final int TIP_WIFI_CLOSED = 4;
	StateObject mStateObject;
	boolean mbPlay;

	public static RemoteStateManager getInstance() {
		return RemoteStateManagerHolder.instance;
	}

	private static class RemoteStateManagerHolder {
		static RemoteStateManager instance = new RemoteStateManager();
	}

	public void setStateObject(StateObject stateObject) {
		mStateObject = stateObject;
		mbPlay = false;
		update();
	}

	public void setbPlay(boolean bPlay) {
		mbPlay = bPlay;
		update();
	}

	// the tip and the Wi-Fi bar from Wi-Fi, the session and the video
	public void update() {
		WifiManager wifiManager = (WifiManager) Application.getInstance().getSystemService(
				Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			mStateObject.mWifiBar.setText(R.string.remote_wifi_closed);
			showTip(TIP_WIFI_CLOSED, R.string.remote_tip_wifi_closed);
			return;
		}
		mStateObject.mWifiBar.setText(Application.getAppString(R.string.remote_wifi)
				+ UtilAssist.getWifiNameFromSSID(wifiManager.getConnectionInfo().getSSID()));
		if (DeviceLinkState.getInstance().getSessionState()) {
			showTip(TIP_DEVICE_LINK, R.string.remote_tip_device_link);
		} else {
			showTip(TIP_NO_DEVICE, R.string.remote_tip_no_device);
		}
	}

	void showTip(int id, int textId) {
		mStateObject.mTipView.setVisibility(mbPlay ? View.GONE : View.VISIBLE);
		mStateObject.mTipView.stopTextExecuteState(id, Application.getAppString(textId));
	}
}
