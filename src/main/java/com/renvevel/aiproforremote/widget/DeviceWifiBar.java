package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The Camera tab's Wi-Fi line; RemoteStateManager writes it.
 */
public class DeviceWifiBar extends TextView {

	public DeviceWifiBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
