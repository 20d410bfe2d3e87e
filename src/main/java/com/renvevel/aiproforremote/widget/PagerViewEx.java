package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The picture viewer's pager: one picture a page.
 */
public class PagerViewEx extends ViewPager {

	public PagerViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
