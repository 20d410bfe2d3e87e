/*
 * Reads and writes boolean settings in the private preferences file "aipro_setting".
 * getInstance(Context) builds and stores a new instance on every call; getInstance() returns null
 * until it has run.
 */
package com.renvevel.aiproforremote.function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreferencesDeal {
	private static final String PREFERENCES_NAME = "aipro_setting";
	private static SharedPreferencesDeal instance;
	private SharedPreferences mSharedPreferences;

	private SharedPreferencesDeal(Context context) {
		// With MODE_PRIVATE, only this app can read the file.
		mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesDeal getInstance(Context context) {
		// The application context is kept, so the singleton holds no activity.
		instance = new SharedPreferencesDeal(context.getApplicationContext());
		return instance;
	}

	public static SharedPreferencesDeal getInstance() {
		return instance;
	}

	public boolean getKeyValue(String key, boolean defValue) {
		return mSharedPreferences.getBoolean(key, defValue);
	}

	public void setKeyValue(String key, boolean value) {
		// commit writes synchronously and blocks until the file is saved.
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}
}
