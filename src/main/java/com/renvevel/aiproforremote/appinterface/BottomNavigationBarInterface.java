package com.renvevel.aiproforremote.appinterface;

/**
 * One callback receiving the id of the clicked navigation button.
 */
public interface BottomNavigationBarInterface {
	void onClickNavigationBtn(int navigationId);
}
