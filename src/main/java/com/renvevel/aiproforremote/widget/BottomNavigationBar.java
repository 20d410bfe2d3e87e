/*
 * Inflates the bottom bar, listens to the three tab buttons and the Browse button, and reports
 * every tapped view id to BottomNavigationBarInterface. A tab tap also moves the selection so that
 * only the tapped tab is marked; Browse is not a tab and leaves the marking alone. A tap before
 * setResponse still moves the selection but reports nothing.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.appinterface.BottomNavigationBarInterface;

/**
 * The main screen's bottom bar: the Files, Camera and Settings tabs (the shown one selected)
 * and Browse.
 */
public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {
	static final int[] TAB_IDS = { R.id.fragment_item_file, R.id.fragment_item_remote,
			R.id.fragment_item_setting };
	BottomNavigationBarInterface mResponse;

	public BottomNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_bottomnavigationbar, this, true);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.fragment_item_brower).setOnClickListener(this);
	}

	public void setResponse(BottomNavigationBarInterface response) {
		mResponse = response;
	}

	/**
	 * Marks the tab button shown first.
	 */
	public void setInitBtn(int id) {
		// An id that is not one of TAB_IDS unselects all three tabs.
		for (int tabId : TAB_IDS) {
			findViewById(tabId).setSelected(tabId == id);
		}
	}

	@Override
	public void onClick(View v) {
		// Browse is left out, so the tab marking stays as it was.
		if (v.getId() != R.id.fragment_item_brower) {
			setInitBtn(v.getId());
		}
		if (mResponse != null) {
			mResponse.onClickNavigationBtn(v.getId());
		}
	}
}
