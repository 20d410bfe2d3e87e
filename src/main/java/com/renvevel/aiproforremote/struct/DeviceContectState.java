package com.renvevel.aiproforremote.struct;

/**
 * A camera network and whether the phone is on it.
 */
public class DeviceContectState {
	public DeviceLinkInfo deviceLinkInfo;
	boolean mLinked;

	public DeviceContectState(DeviceLinkInfo deviceLinkInfo, boolean linked) {
		this.deviceLinkInfo = deviceLinkInfo;
		mLinked = linked;
	}

	public String getStateDescript() {
		return mLinked ? "(已连接)" : "";
	}
}
