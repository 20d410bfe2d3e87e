package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of the settings list: one line of text each.
 */
public class SoftwareSettingAdapter extends ArrayAdapter<String> {

	public SoftwareSettingAdapter(Context context, ArrayList<String> strList) {
		super(context, android.R.layout.simple_list_item_1, strList);
	}
}
