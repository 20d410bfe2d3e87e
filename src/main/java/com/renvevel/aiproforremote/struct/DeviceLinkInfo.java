package com.renvevel.aiproforremote.struct;

/**
 * A camera network found in the Wi-Fi scan.
 */
public class DeviceLinkInfo {
	public String ssid;

	public DeviceLinkInfo(String ssid) {
		this.ssid = ssid;
	}
}
