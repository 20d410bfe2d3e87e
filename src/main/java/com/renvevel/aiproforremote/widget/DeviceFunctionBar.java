/*
 * Builds the Camera tab's control bar, shows the Wi-Fi name given to setWifiName, and turns each
 * tap on its eight buttons into one call on DeviceFunctionBarInterface. The pause/play button's
 * look is set from outside through SetImageIsPause, so the bar keeps no play state of its own.
 * Taps that come before setDeviceFunctionBarInterface are dropped.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.appinterface.DeviceFunctionBarInterface;

/**
 * The Camera tab's bar under the video: the Wi-Fi name and the buttons for the live view.
 */
public class DeviceFunctionBar extends LinearLayout implements View.OnClickListener {
	/**
	 * Every id here gets this bar as its click listener, so a new button needs its id here and its
	 * own branch in onClick.
	 */
	static final int[] BUTTON_IDS = { R.id.devicefunctionbar_pauseorplay,
			R.id.devicefunctionbar_stop, R.id.devicefunctionbar_delete,
			R.id.devicefunctionbar_fullscreen, R.id.devicefunctionbar_photograph,
			R.id.devicefunctionbar_setting, R.id.devicefunctionbar_preview,
			R.id.devicefunctionbar_changedevice };
	DeviceFunctionBarInterface mResponse;
	TextView mWifiName;
	Button mPauseOrPlay;

	public DeviceFunctionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_devicefunctionbar, this, true);
		mWifiName = (TextView) findViewById(R.id.devicefunctionbar_wifiname);
		mPauseOrPlay = (Button) findViewById(R.id.devicefunctionbar_pauseorplay);
		for (int id : BUTTON_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setDeviceFunctionBarInterface(DeviceFunctionBarInterface response) {
		mResponse = response;
	}

	public void setWifiName(String name) {
		mWifiName.setText(name);
	}

	/**
	 * Paused shows the play button, playing the pause one.
	 */
	public void SetImageIsPause(boolean bPause) {
		// This is the opposite sense of BaseVideoPlayerBar.setPauseOrPlayState: here true means
		// paused, so the play icon and label show.
		mPauseOrPlay.setBackgroundResource(bPause ? R.drawable.selector_devicefunctionbar_imagebtn_play
				: R.drawable.selector_devicefunctionbar_imagebtn_stop);
		mPauseOrPlay.setText(bPause ? R.string.remote_play : R.string.remote_pause);
	}

	@Override
	public void onClick(View v) {
		if (mResponse == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.devicefunctionbar_pauseorplay) {
			mResponse.onClickPauseOrPlay();
		} else if (id == R.id.devicefunctionbar_stop) {
			mResponse.onClickStop();
		} else if (id == R.id.devicefunctionbar_delete) {
			mResponse.onClickDelete();
		} else if (id == R.id.devicefunctionbar_fullscreen) {
			mResponse.onClickFullScreen();
		} else if (id == R.id.devicefunctionbar_photograph) {
			mResponse.onClickPhotograph();
		} else if (id == R.id.devicefunctionbar_setting) {
			mResponse.onClickSetting();
		} else if (id == R.id.devicefunctionbar_preview) {
			mResponse.onClickPreview();
		} else {
			// Only devicefunctionbar_changedevice reaches this branch, as it is the one id of
			// BUTTON_IDS not matched above.
			mResponse.onClickChangeDevice();
		}
	}
}
