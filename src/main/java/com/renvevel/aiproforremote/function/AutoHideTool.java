/*
 * Switches one view between VISIBLE and GONE, or shows it and hides it after HIDE_DELAY
 * milliseconds; each show or hide first cancels any pending timed hide.
 */
package com.renvevel.aiproforremote.function;

import android.os.Handler;
import android.view.View;

/**
 * Shows and hides a bar: show, hide, toggle, or show then hide after a while.
 */
public class AutoHideTool {
	static final int HIDE_DELAY = 3000;
	View mView;
	Handler mHandler = new Handler();
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			viewToHide();
		}
	};

	public AutoHideTool(View view) {
		mView = view;
	}

	public void viewToShow() {
		mHandler.removeCallbacks(mHideRunnable);
		mView.setVisibility(View.VISIBLE);
	}

	public void viewToHide() {
		mHandler.removeCallbacks(mHideRunnable);
		mView.setVisibility(View.GONE);
	}

	public void viewShowStateChange() {
		if (mView.getVisibility() == View.VISIBLE) {
			viewToHide();
		} else {
			viewToShow();
		}
	}

	public void showDelay() {
		viewToShow();
		// Each call restarts the three-second wait, because viewToShow removed the earlier post.
		mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
	}
}
