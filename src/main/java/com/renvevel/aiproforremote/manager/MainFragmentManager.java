package com.renvevel.aiproforremote.manager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvevel.aiproforremote.appinterface.MainFragmentManagerInterface;
import com.renvevel.aiproforremote.fragment.FileResFragment;
import com.renvevel.aiproforremote.fragment.MainFragment;
import com.renvevel.aiproforremote.fragment.RemoteFragment;
import com.renvevel.aiproforremote.fragment.SettingFragment;

/**
 * The main screen's tabs: 0 files, 1 camera, 2 settings. Each is made once, kept by its tag
 * (its index), and shown while the one before is hidden.
 */
public class MainFragmentManager {
	MainFragmentManagerInterface mResponse;
	FragmentManager mFragmentManager;
	int mContainerId;
	public MainFragment mCurrentFragment;

	public MainFragmentManager(MainFragmentManagerInterface response) {
		mResponse = response;
	}

	public void SetFragmentManager(FragmentManager fragmentManager, int containerId) {
		mFragmentManager = fragmentManager;
		mContainerId = containerId;
	}

	public void addFragment(int i) {
		String tag = String.valueOf(i);
		MainFragment fragment = (MainFragment) mFragmentManager.findFragmentByTag(tag);
		if (fragment != null && fragment == mCurrentFragment) {
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (mCurrentFragment != null) {
			transaction.hide(mCurrentFragment);
			mCurrentFragment.hideFragment();
		}
		if (fragment == null) {
			fragment = i == 0 ? new FileResFragment() : i == 1 ? new RemoteFragment()
					: new SettingFragment();
			transaction.add(mContainerId, fragment, tag);
		} else {
			transaction.show(fragment);
		}
		transaction.commit();
		// Run now, so the tag finds the fragment on the next click.
		mFragmentManager.executePendingTransactions();
		mCurrentFragment = fragment;
		fragment.showFragment();
		mResponse.setTitle(fragment.getTitle());
	}
}
