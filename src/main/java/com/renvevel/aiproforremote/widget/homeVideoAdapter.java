/*
 * Serves one row per list entry, and every row reads the same string, so the entries' own text is
 * never shown.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;

import java.util.ArrayList;

/**
 * The Camera tab's list while no camera is linked: one "no camera, pull to refresh" row an item.
 */
public class homeVideoAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<String> mList;

	public homeVideoAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows come back for reuse. A reused row already has its text, gravity and padding, so
		// only a new row is set up.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(mContext);
			row.setGravity(Gravity.CENTER);
			// The padding is 60 pixels above and below, not scaled by screen density.
			row.setPadding(0, 60, 0, 60);
			row.setText(R.string.remote_no_device_pull);
		}
		return row;
	}
}
