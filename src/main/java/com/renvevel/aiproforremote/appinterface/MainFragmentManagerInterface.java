package com.renvevel.aiproforremote.appinterface;

/**
 * A single method through which a title string is passed on.
 */
public interface MainFragmentManagerInterface {
	void setTitle(String title);
}
