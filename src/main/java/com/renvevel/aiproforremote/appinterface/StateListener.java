package com.renvevel.aiproforremote.appinterface;

/**
 * Player state callbacks.
 */
public interface StateListener {
	void beforeChange(String name);

	/**
	 * The source is prepared and can play.
	 */
	void afterChanged(String name);

	void playFailed(String name, int ErrorID);

	void onPlayFinished(String name);
}
