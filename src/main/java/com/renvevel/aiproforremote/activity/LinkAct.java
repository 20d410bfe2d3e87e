/*
 * Shows one row per entry of DeviceLinkManager's list. Each row is the SSID followed by its state
 * description, and the rows are rebuilt on each resume and after each tap. A tap passes the row
 * position to the manager as a list index, so the rows must stay in the manager's list order.
 */
package com.renvevel.aiproforremote.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.manager.DeviceLinkManager;
import com.renvevel.aiproforremote.struct.DeviceContectState;

import java.util.ArrayList;

/**
 * Connect screen: the camera networks of the Wi-Fi scan; a tap joins one.
 */
public class LinkAct extends BaseActivity {
	ListView mDeviceList;
	ArrayAdapter<String> mAdapter;

	@Override
	public Object getClassInstance() {
		return this;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_link;
	}

	@Override
	protected void findWidget() {
		mDeviceList = (ListView) findViewById(R.id.act_link_list);
	}

	@Override
	protected void initWidget() {
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		mDeviceList.setAdapter(mAdapter);
		// The empty view is shown whenever the adapter holds no rows.
		mDeviceList.setEmptyView(findViewById(R.id.act_link_empty));
		mDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is valid as a manager index only because refreshList adds the rows
				// in exactly that list's order.
				DeviceLinkManager.getInstance().setCurrentDeviceLinkInfo(position);
				refreshList();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	/**
	 * Clears and re-adds every row. ArrayAdapter notifies the list on each clear and add by
	 * default, so no explicit notify is needed.
	 */
	void refreshList() {
		mAdapter.clear();
		for (DeviceContectState deviceContectState : DeviceLinkManager.getInstance()
				.getDeviceLinkInfoList()) {
			// No separator is inserted, so the state text follows the SSID directly.
			mAdapter.add(deviceContectState.deviceLinkInfo.ssid
					+ deviceContectState.getStateDescript());
		}
	}
}
