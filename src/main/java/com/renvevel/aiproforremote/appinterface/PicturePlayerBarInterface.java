package com.renvevel.aiproforremote.appinterface;

/**
 * Five bar callbacks; only clickMore carries a state, the more button's.
 */
public interface PicturePlayerBarInterface {
	void clickMore(boolean moreBtnState);

	void clickBack();

	void clickPre();

	void clickNext();

	void clickShared();
}
