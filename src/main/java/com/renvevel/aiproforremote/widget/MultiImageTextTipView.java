package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;

/**
 * The Camera tab's tip: one state at a time (its coloured image, its text, a spinner while it is
 * executing); a tap hands the state's id to the response.
 */
public class MultiImageTextTipView extends LinearLayout implements View.OnClickListener {
	// one colour per state id: no device, not online, online, linked, Wi-Fi closed, restarting
	static final int[] IMAGE_COLORS = { 0xFF757575, 0xFF8D6E63, 0xFF1565C0, 0xFF2E7D32,
			0xFFC62828, 0xFFEF6C00 };
	MultiImageTextResponse mResponse;
	View mImage;
	View mProgress;
	TextView mText;
	int mId;

	public interface MultiImageTextResponse {
		void clickImage(int id);
	}

	public MultiImageTextTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_multiimagetexttipview, this, true);
		mImage = findViewById(R.id.multiimagetexttip_image);
		mProgress = findViewById(R.id.multiimagetexttip_progress);
		mText = (TextView) findViewById(R.id.multiimagetexttip_text);
		setOnClickListener(this);
	}

	public void setMultiImageTextResponse(MultiImageTextResponse response) {
		mResponse = response;
	}

	public void changeTextExecuteState(int id, String text) {
		show(id, text, View.VISIBLE);
	}

	public void stopTextExecuteState(int id, String text) {
		show(id, text, View.GONE);
	}

	void show(int id, String text, int progressVisibility) {
		mId = id;
		mImage.setBackgroundColor(IMAGE_COLORS[id]);
		mText.setText(text);
		mProgress.setVisibility(progressVisibility);
	}

	@Override
	public void onClick(View v) {
		if (mResponse != null) {
			mResponse.clickImage(mId);
		}
	}
}
