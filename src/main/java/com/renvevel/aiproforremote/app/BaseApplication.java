package com.renvevel.aiproforremote.app;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

/**
 * Base of Application: runs initMember then init on start, logs, and keeps the started
 * activities in order (BaseActivity adds and removes itself).
 */
public class BaseApplication extends android.app.Application {
	private static final String TAG = "Aipro-Application";
	private ArrayList<Activity> mActivityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		initMember();
		init();
	}

	void initMember() {
	}

	void init() {
	}

	public static void Logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void Loge(String tag, String msg) {
		Log.e(tag, msg);
	}

	public void Logd(String msg) {
		Log.d(TAG, msg);
	}

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
		if (mActivityList.size() == 1) {
			addFirstActivity();
		}
	}

	public void removeActivity(Activity activity) {
		if (mActivityList.remove(activity) && mActivityList.isEmpty()) {
			callActivityEmpty();
		}
	}

	public Activity getLastActivity() {
		if (mActivityList.isEmpty()) {
			return null;
		}
		return mActivityList.get(mActivityList.size() - 1);
	}

	public String getLastActivityName() {
		Activity activity = getLastActivity();
		return activity == null ? null : activity.getClass().getSimpleName();
	}

	/**
	 * The first activity has started.
	 */
	public void addFirstActivity() {
	}

	/**
	 * The last activity has gone.
	 */
	public void callActivityEmpty() {
	}
}
