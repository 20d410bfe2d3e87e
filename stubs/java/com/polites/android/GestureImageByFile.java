// Stand-in (stubs/): replaces an outside library that can't be had here; see README.
package com.polites.android;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the gesture image view library: an ImageView that shows a picture file.
 */
public class GestureImageByFile extends ImageView {

	public GestureImageByFile(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImagePath(String path) {
		setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
