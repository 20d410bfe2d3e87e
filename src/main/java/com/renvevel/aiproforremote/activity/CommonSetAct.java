/*
 * Mirrors one boolean preference in a checkbox: the box starts from the stored value, and each
 * toggle writes the new value back under the same key.
 */
package com.renvevel.aiproforremote.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.function.SharedPreferencesDeal;

/**
 * General settings: whether a photo just taken is downloaded (read by Application).
 */
public class CommonSetAct extends BaseActivity {
	CheckBox mCheckBoxDownload;

	@Override
	public Object getClassInstance() {
		return this;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_commonset;
	}

	@Override
	protected void findWidget() {
		mCheckBoxDownload = (CheckBox) findViewById(R.id.act_commonset_cb_download);
	}

	@Override
	protected void initWidget() {
		// The default is false, so the box starts unchecked until the key has been written once.
		mCheckBoxDownload.setChecked(SharedPreferencesDeal.getInstance().getKeyValue("download_by_takePhoto", false));
		// The listener is attached after setChecked, so loading the stored value does not write it
		// straight back.
		mCheckBoxDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesDeal.getInstance().setKeyValue("download_by_takePhoto", isChecked);
			}
		});
	}
}
