/*
 * Static screen: BaseActivity's onCreate inflates the layout from getContentViewId, and no other
 * setup hook is overridden.
 */
package com.renvevel.aiproforremote.activity;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.BaseActivity;

/**
 * How to use the app (text).
 */
public class HelpAct extends BaseActivity {

	@Override
	public Object getClassInstance() {
		return this;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_help;
	}
}
