package com.renvevel.aiproforremote.appinterface;

/**
 * Two no-argument bar callbacks plus a boolean query of play state.
 */
public interface BaseVideoPlayerBarInt {
	void clickBarExit();

	void clickBarPauseOrPlay();

	boolean isPlay();
}
