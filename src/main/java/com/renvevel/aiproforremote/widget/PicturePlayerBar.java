/*
 * Builds the picture viewer's bar and turns taps on its four buttons into clickBack, clickPre,
 * clickNext and clickShared on PicturePlayerBarInterface. setTitle shows the given title, and
 * setSimpleState hides the two stepping buttons. Taps before setResponseInterface are ignored.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.appinterface.PicturePlayerBarInterface;

/**
 * The picture viewer's bar: back, title, previous, next and share.
 */
public class PicturePlayerBar extends LinearLayout implements View.OnClickListener {
	PicturePlayerBarInterface mResponse;
	TextView mTitle;

	public PicturePlayerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_pictureplayerbar, this, true);
		mTitle = (TextView) findViewById(R.id.pictureplayerbar_title);
		findViewById(R.id.pictureplayerbar_back).setOnClickListener(this);
		findViewById(R.id.pictureplayerbar_pre).setOnClickListener(this);
		findViewById(R.id.pictureplayerbar_next).setOnClickListener(this);
		findViewById(R.id.pictureplayerbar_share).setOnClickListener(this);
	}

	public void setResponseInterface(PicturePlayerBarInterface response) {
		mResponse = response;
	}

	// 单张图片：没有上一张、下一张
	public void setSimpleState() {
		// GONE also frees the space the buttons took. Nothing here shows them again, so once
		// hidden they stay hidden for the life of this bar.
		findViewById(R.id.pictureplayerbar_pre).setVisibility(View.GONE);
		findViewById(R.id.pictureplayerbar_next).setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (mResponse == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.pictureplayerbar_back:
			mResponse.clickBack();
			break;
		case R.id.pictureplayerbar_pre:
			mResponse.clickPre();
			break;
		case R.id.pictureplayerbar_next:
			mResponse.clickNext();
			break;
		// Only pictureplayerbar_share reaches here, because it is the one other view with this
		// listener.
		default:
			mResponse.clickShared();
			break;
		}
	}
}
