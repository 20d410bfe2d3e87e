/*
 * Builds the top bar and maps its two buttons onto TopFunctionBarInterface: back calls
 * onClickBack, and the function button calls onClickFunctionBtn. SetTitle writes the title text.
 * Taps before setResponse are ignored.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.appinterface.TopFunctionBarInterface;

/**
 * The main screen's top bar: back, title and the function button (connect).
 */
public class TopFunctionBar extends RelativeLayout implements View.OnClickListener {
	TopFunctionBarInterface mResponse;
	TextView mTitle;

	public TopFunctionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_topfunctionbar, this, true);
		mTitle = (TextView) findViewById(R.id.topfunctionbar_title);
		findViewById(R.id.topfunctionbar_back).setOnClickListener(this);
		findViewById(R.id.topfunctionbar_function).setOnClickListener(this);
	}

	public void setResponse(TopFunctionBarInterface response) {
		mResponse = response;
	}

	public void SetTitle(String title) {
		mTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (mResponse == null) {
			return;
		}
		if (v.getId() == R.id.topfunctionbar_back) {
			mResponse.onClickBack();
		} else {
			mResponse.onClickFunctionBtn();
		}
	}
}
