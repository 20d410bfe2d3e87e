package com.renvevel.aiproforremote.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvevel.aiproforremote.app.BaseApplication;

/**
 * Base of the main screen's tabs: inflates getLayoutViewId(), then runs initMember, findWidget,
 * initWidget and initOther.
 */
public abstract class MainFragment extends Fragment {
	protected View mView;
	private String mTitle;

	public MainFragment(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(getLayoutViewId(), container, false);
		initMember();
		findWidget();
		initWidget();
		initOther();
		return mView;
	}

	public abstract int getLayoutViewId();

	public void initMember() {
	}

	public void findWidget() {
	}

	public void initWidget() {
	}

	public void initOther() {
	}

	/**
	 * Called when the tab is shown.
	 */
	public void showFragment() {
		Logd("showFragment");
	}

	/**
	 * Called when the tab is hidden.
	 */
	public void hideFragment() {
		Logd("hideFragment");
	}

	/**
	 * The tab was hidden without the manager (a restored fragment).
	 */
	public void toHideFragment() {
		hideFragment();
	}

	/**
	 * True when the tab has used the back key.
	 */
	public boolean onBack() {
		return false;
	}

	public void Logd(String msg) {
		BaseApplication.Logd("Aipro-" + getClass().getSimpleName(), msg);
	}
}
