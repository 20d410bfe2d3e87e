/*
 * Static screen: BaseActivity's onCreate inflates the layout from getContentViewId, and no other
 * setup hook is overridden.
 */
package com.renvevel.aiproforremote.activity;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.BaseActivity;

/**
 * The app and its version (text).
 */
public class AboutAct extends BaseActivity {

	@Override
	public Object getClassInstance() {
		return this;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_about;
	}
}
