/*
 * When OK is tapped, the SSID and password fields go to the camera in one command. The outcome
 * comes back through a receiver that initOther registers and onDestroy removes. The receiver only
 * turns the broadcast action into a success or failure toast, so the button and the receiver share
 * no state.
 */
package com.renvevel.aiproforremote.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;

/**
 * The camera's Wi-Fi name and password: sent together, the camera's answer comes back as a
 * broadcast and shows as a toast.
 */
public class DeviceSettingAct extends BaseActivity {
	EditText mEditTextSSID;
	EditText mEditTextPassword;
	BroadcastReceiver mReceiver;

	@Override
	public Object getClassInstance() {
		return this;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_devicesetting;
	}

	@Override
	protected void findWidget() {
		mEditTextSSID = (EditText) findViewById(R.id.act_devicesetting_et_ssid);
		mEditTextPassword = (EditText) findViewById(R.id.act_devicesetting_et_password);
	}

	@Override
	protected void initWidget() {
		findViewById(R.id.act_devicesetting_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logd("set wifi " + mEditTextSSID.getText());
				// Both fields are sent as they stand, including when either one is empty.
				AmbaDeviceCommand.setWifiSSIDOrPassword(mEditTextSSID.getText().toString(),
						mEditTextPassword.getText().toString());
			}
		});
	}

	@Override
	protected void initOther() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Any action other than the success one is treated as failure. The filter admits
				// only the two outcome actions, so in practice this branch handles the failure
				// broadcast.
				if (MessageName.BROADCAST_CHANGEWIFIINFO_SUCCESS.equals(intent.getAction())) {
					Application.showToast(R.string.setting_changewifiinfo_success);
				} else {
					Application.showToast(R.string.setting_changewifiinfo_failue);
				}
			}
		};
		// The filter lists exactly the success and failure actions, which keeps the else branch
		// above limited to the failure one.
		IntentFilter intentFilter = new IntentFilter(MessageName.BROADCAST_CHANGEWIFIINFO_SUCCESS);
		intentFilter.addAction(MessageName.BROADCAST_CHANGEWIFIINFO_FAILUE);
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// This unregisters before super.onDestroy(), pairing the registration in initOther.
		// initOther runs in every onCreate, so mReceiver is set by this point.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
