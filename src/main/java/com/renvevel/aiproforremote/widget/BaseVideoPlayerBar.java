/*
 * Builds the player's top bar from its layout and sends its two kinds of tap to one
 * BaseVideoPlayerBarInt. The exit button calls clickBarExit, and the pause/play button calls
 * clickBarPauseOrPlay. setResponse must come before the first tap, because onClick uses mResponse
 * without a null check. The owner sets the look: setPauseOrPlayState picks the icon and label from
 * whether the video plays, and setTime refreshes the clock only when it is called.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.appinterface.BaseVideoPlayerBarInt;
import com.renvevel.aiproforremote.function.UtilAssist;

/**
 * The player's top bar: exit, title, clock and pause/play.
 */
public class BaseVideoPlayerBar extends RelativeLayout implements View.OnClickListener {
	BaseVideoPlayerBarInt mResponse;
	TextView mTitle;
	TextView mTime;
	Button mPauseOrPlay;

	public BaseVideoPlayerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_videoplayerbar, this, true);
		mTitle = (TextView) findViewById(R.id.videoplayerbar_title);
		mTime = (TextView) findViewById(R.id.videoplayerbar_time);
		mPauseOrPlay = (Button) findViewById(R.id.videoplayerbar_pauseorplay);
		mPauseOrPlay.setOnClickListener(this);
		findViewById(R.id.videoplayerbar_exit).setOnClickListener(this);
		setTime();
		// the video starts by itself
		setPauseOrPlayState(true);
	}

	public void setResponse(BaseVideoPlayerBarInt response) {
		mResponse = response;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * The clock (HH:mm), as full screen hides the status bar.
	 */
	public void setTime() {
		// Keeps characters 11 to 15 of the system time string, which are HH:mm when that string
		// reads yyyy-MM-dd HH:mm:ss.
		mTime.setText(UtilAssist.getSystemtime().substring(11, 16));
	}

	/**
	 * true means playing, so the button offers pause (the stop icon and the pause label); false
	 * offers play.
	 */
	public void setPauseOrPlayState(boolean bPlay) {
		mPauseOrPlay.setBackgroundResource(bPlay ? R.drawable.selector_devicefunctionbar_imagebtn_stop
				: R.drawable.selector_devicefunctionbar_imagebtn_play);
		mPauseOrPlay.setText(bPlay ? R.string.remote_pause : R.string.remote_play);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.videoplayerbar_exit) {
			mResponse.clickBarExit();
		} else {
			mResponse.clickBarPauseOrPlay();
		}
	}
}
