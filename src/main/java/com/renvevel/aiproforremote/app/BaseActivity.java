package com.renvevel.aiproforremote.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvevel.aiproforremote.appinterface.OnGetClassObjectInt;

/**
 * Base of the screens: sets the content view, then runs initMember, findWidget, initWidget and
 * initOther. Registers itself with BaseApplication while it lives.
 */
public abstract class BaseActivity extends FragmentActivity implements OnGetClassObjectInt {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).addActivity(this);
		setContentView(getContentViewId());
		initMember();
		findWidget();
		initWidget();
		initOther();
	}

	@Override
	protected void onDestroy() {
		((BaseApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}

	protected abstract int getContentViewId();

	protected void initMember() {
	}

	protected void findWidget() {
	}

	protected void initWidget() {
	}

	protected void initOther() {
	}

	public void Logd(String msg) {
		BaseApplication.Logd("Aipro-" + getClass().getSimpleName(), msg);
	}
}
