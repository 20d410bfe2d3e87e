/*
 * Maps a type code to a fixed set of broadcast actions and adds them to a filter. The filter is
 * either new or supplied by the caller, so a receiver can register for the whole set at once.
 */
package com.renvevel.aiproforremote.factory;

import android.content.IntentFilter;

import com.renvevel.aiproforremote.app.MessageName;

/**
 * The broadcast actions a screen's receiver tests: 0 MainAct, MessageName.WIFI_STATE_CHANGE Wi-Fi,
 * MessageName.WIFI_LINK_STATE_CHANGE device link.
 */
public class IntentFilterFactory {

	public static IntentFilter getIntentFilter(int type) {
		return getIntentFilter(type, new IntentFilter());
	}

	/**
	 * Adds the actions of type to intentFilter.
	 */
	public static IntentFilter getIntentFilter(int type, IntentFilter intentFilter) {
		String[] actions;
		switch (type) {
		case 0:
			actions = new String[] { MessageName.BROADCAST_SEARCH_COMPLETELY,
					MessageName.BROADCAST_LOCALMEDIA_ADDNEWMEDIA,
					MessageName.BROADCAST_THUMBNAIL_COMPLETELY };
			break;
		// These case labels compile only if the MessageName codes are int constants. They must
		// also differ from each other and from 0.
		case MessageName.WIFI_STATE_CHANGE:
			actions = new String[] { MessageName.BROADCAST_WIFI_OPEN,
					MessageName.BROADCAST_WIFI_CLOSE_STATE, MessageName.BROADCAST_WIFIRESTART_END };
			break;
		case MessageName.WIFI_LINK_STATE_CHANGE:
			actions = new String[] { MessageName.BROADCAST_DEVICE_STATE_CHANGE,
					MessageName.BROADCAST_LINK_DEVICE_FAILUE, MessageName.BROADCAST_START_LINK_DEVICE,
					MessageName.BROADCAST_LINK_DEVICE_SUCCESS,
					MessageName.BROADCAST_DEVICE_LINK_STATE_CHANGE };
			break;
		// An unknown type adds nothing and returns the filter unchanged.
		default:
			actions = new String[0];
		}
		for (String action : actions) {
			intentFilter.addAction(action);
		}
		return intentFilter;
	}
}
