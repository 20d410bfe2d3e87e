package com.renvevel.aiproforremote.appinterface;

/**
 * Four top-bar callbacks; onClickMore alone passes a boolean state.
 */
public interface TopFunctionBarInterface {
	void onClickBack();

	void onClickTextBtn();

	void onClickFunctionBtn();

	void onClickMore(boolean bState);
}
