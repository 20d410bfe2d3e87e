package com.renvevel.aiproforremote;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.renvevel.aiproforremote.manager.CommandSocketManager;
import com.renvevel.aiproforremote.manager.FileSocketManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.Callable;

import standin.CameraStandIn;

/**
 * Shared by the tests: waiting on replies that arrive on socket threads, and the phone's Wi-Fi.
 */
public class TestSupport {
	public static final String CAMERA_HOST = System.getProperty("aipro.camera.host", "127.0.0.1");

	/**
	 * Runs the main looper until the condition holds; false after 10 s.
	 */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * The phone is on the Wi-Fi network named ssid.
	 */
	public static void setWifi(String ssid) {
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setSSID(ssid);
		shadowOf(wifiManager).setConnectionInfo(wifiInfo);
	}

	/**
	 * Closes the app's sockets and the camera. A close ends the session STOP_CONNECT_DELAY later:
	 * that is waited out, so it can't end the next test's session.
	 */
	public static void closeCamera(CameraStandIn camera) throws Exception {
		CommandSocketManager.getInstance().closeCommandSocket();
		FileSocketManager.getInstance().closeFileSocket();
		Thread.sleep(CommandSocketManager.STOP_CONNECT_DELAY + 500);
		camera.stop();
	}
}
