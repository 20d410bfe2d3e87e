package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The video area: the player puts its surface in it.
 */
public class RelativeLayoutListenerMeasure extends RelativeLayout {

	public RelativeLayoutListenerMeasure(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
