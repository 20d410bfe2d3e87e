package com.renvevel.aiproforremote.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the screen while a command runs (the photo): shown by setDisplay, closed by dismiss.
 */
public class LockDialog extends ProgressDialog {

	public LockDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	public void setDisplay(String text) {
		setMessage(text);
		show();
	}
}
