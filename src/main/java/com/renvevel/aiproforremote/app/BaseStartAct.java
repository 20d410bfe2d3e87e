package com.renvevel.aiproforremote.app;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.manager.CommandSocketManager;
import com.renvevel.aiproforremote.manager.FileSocketManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Start screen. After callNextActivityTimeInterval ms (2000 by default) it opens
 * getStartNextActivity() and finishes, unless the activity was paused first.
 */
public abstract  class BaseStartAct extends BaseActivity {
	private Timer timerToCallNextActivity;
	private volatile boolean isExit = false;
	private static final int CALLMAINACTDELAY = 2000;
    protected int callNextActivityTimeInterval;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initOther();
	}

	@Override
	protected void onPause() {
		// The timer and its pending task end here, and a task already running sees this flag and
		// skips the launch. onResume clears the flag and schedules a fresh task on a fresh timer.
		isExit = true;
		timerToCallNextActivity.cancel();
		super.onPause();
		
	}
	
	public void setCallActivityInterval(int timeInterval){//设置跳转到下一个activity的时间间隔
		callNextActivityTimeInterval = timeInterval;
	}

	@Override
	protected void initOther() {
	}

	void init() {
		callNextActivityTimeInterval = CALLMAINACTDELAY;
	}

	WifiManager mWifiManager;

	@Override
	protected void onResume() {
		super.onResume();
		Logd( "------------hello user-------------");
		isExit = false;
		// Runs on the Timer thread the full interval after this onResume, unless onPause ends the
		// timer first.
		timerToCallNextActivity = new Timer();
		timerToCallNextActivity.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!isExit) {
					Intent int_CallMainAct = new Intent(BaseStartAct.this, BaseStartAct.this.getStartNextActivity());
					startActivity(int_CallMainAct);
					finish();
					isExit = true;
				}
			}
		}, callNextActivityTimeInterval);


		mWifiManager = (WifiManager) Application.getInstance().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		if (wifiInfo != null && wifiInfo.getSSID() != null) {
			String wifiSSID = wifiInfo.getSSID();
			// The sockets are connected only when the Wi-Fi name starts with "Renvevel" (index 0).
			// Any other network leaves them untouched.
			int index = UtilAssist.getWifiNameFromSSID(wifiSSID).indexOf("Renvevel");
			if (index == 0) {
				CommandSocketManager.getInstance().openCommandSocket();
				FileSocketManager.getInstance().openFileSocket();
			}
		}
	}

    public abstract Class<?> getStartNextActivity();
}
