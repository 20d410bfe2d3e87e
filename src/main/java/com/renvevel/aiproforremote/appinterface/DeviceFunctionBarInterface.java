package com.renvevel.aiproforremote.appinterface;

/**
 * Eight no-argument click callbacks, one for each function-bar button, each handled separately.
 */
public interface DeviceFunctionBarInterface {
	void onClickPreview();

	void onClickPhotograph();

	void onClickChangeDevice();

	void onClickFullScreen();

	void onClickDelete();

	void onClickPauseOrPlay();

	void onClickStop();

	void onClickSetting();
}
