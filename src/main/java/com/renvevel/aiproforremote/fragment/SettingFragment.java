/*
 * Shows the settings list and acts on taps: some rows open another screen, and the time and
 * SD-card rows send camera commands. Before either command it checks the device session, stops the
 * player in the fragment tagged "1", and sends stop-record and stop-viewfinder. It then sends the
 * command and starts a thread that waits on CommandControl's semaphore before sending
 * start-record. A receiver registered in initMember and removed in onDestroy takes the result
 * broadcasts and writes them into the shared progressDialog. One second later the handler closes
 * the dialog and resumes playback in that same fragment.
 */
package com.renvevel.aiproforremote.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.activity.AboutAct;
import com.renvevel.aiproforremote.activity.CommonSetAct;
import com.renvevel.aiproforremote.activity.DeviceSettingAct;
import com.renvevel.aiproforremote.activity.HelpAct;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.widget.SoftwareSettingAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SettingFragment extends MainFragment {
	ListView mListViewSettingItem;
	SoftwareSettingAdapter mSoftwareSettingAdapter;
	public ArrayList<String> mStrList;
	/**
	 * Row indexes into mStrList: each constant equals the position of its label, so WIFI_SETTING 0
	 * is the first row and ABOUT_SETTING 5 the sixth; PUSH_UPDATES 6 has no label among the six
	 * added in initMember and no branch in the click listener.
	 */
	public static final int WIFI_SETTING = 0x00000000;
	public static final int GENERAL_SETTING = 0x00000001;
	public static final int ADJUST_TIME_SETTING = 0x00000002;
	public static final int FORMAT_SETTING = 0x00000003;
	public static final int HELP_SETTING = 0x00000004;
	public static final int ABOUT_SETTING = 0x00000005;
	public static final int PUSH_UPDATES = 0x00000006;
    
	/**
	 * Created by the time or format branch, updated by the receiver and set to null by the handler
	 * after dismissal; each new command replaces it.
	 */
	private ProgressDialog progressDialog;
	private BroadcastReceiverSetting receiver = null;
	/**
	 * Handler codes posted 1000 ms after a result broadcast, so the success or failure text stays
	 * on screen for about a second before the dialog closes.
	 */
	public static final int ADJUST_TIME_FLAG = 0x110;
	public static final int FORMAT_FLAG = 0x120;
    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment; both cases do the same work and resume the video that the command branches
     * stopped.
     */
    final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADJUST_TIME_FLAG:
				progressDialog.dismiss();
				progressDialog = null;
				RemoteFragment remoteFragment = (RemoteFragment) getActivity()
						.getSupportFragmentManager().findFragmentByTag("1");
				remoteFragment.playVideo();
				break;
			case FORMAT_FLAG:
				progressDialog.dismiss();
				progressDialog = null;
				RemoteFragment remoteFragment1 = (RemoteFragment) getActivity()
						.getSupportFragmentManager().findFragmentByTag("1");
				remoteFragment1.playVideo();
				break;
			default:
				break;
			}
		}
	};

	public SettingFragment() {
		// Takes the title from the string resource aipro_title_setting and hands it to
		// MainFragment.
		super(Application.getAppString(R.string.aipro_title_setting));
	}
    public SettingFragment(String fragmentTitle) {
		super(fragmentTitle);
	}

	@Override
	public void findWidget() {
		mListViewSettingItem = (ListView) mView.findViewById(R.id.fragment_softwaresetting_lv_settingitem);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void initMember() {
		// Labels must stay in the order the position constants expect; inserting or reordering one
		// makes every later row trigger a different action.
		mStrList = new ArrayList<String>();
		mStrList.add("摄像机wifi设置");
		mStrList.add("通用设置");
		mStrList.add("校准摄像机时间");
		mStrList.add("格式化SD卡");
		mStrList.add("帮助");
		mStrList.add("关于");

		// The adapter is built here and only attached in initWidget, so initMember has to run
		// first.
		mSoftwareSettingAdapter = new SoftwareSettingAdapter(getActivity(), mStrList);

		// Listens for the four result actions of the time and format commands; registered on the
		// activity here and unregistered in onDestroy, so the two calls must stay paired.
		receiver = new BroadcastReceiverSetting();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("adjust_time_failure");
		intentFilter.addAction("adjust_time_success");
		intentFilter.addAction("format_failure");
		intentFilter.addAction("format_success");
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void showFragment() {
		super.showFragment();
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
	}

	@Override
	public void initWidget() {
		mListViewSettingItem.setAdapter(mSoftwareSettingAdapter);
		mListViewSettingItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intend = null;
				// The device screen opens only while DeviceLinkState reports an active session;
				// otherwise just a toast is shown.
				if (position == WIFI_SETTING) {
					if (!DeviceLinkState.getInstance().getSessionState()) {
						Application.showToast("请先连接设备wifi");
					} else {
						Intent int_callDeviceSetting = new Intent(getActivity(), DeviceSettingAct.class);
						getActivity().startActivity(int_callDeviceSetting);
					}
				} else if (position == GENERAL_SETTING) {

					intend = new Intent(getActivity(), CommonSetAct.class);
					getActivity().startActivity(intend);
				} else if (position == HELP_SETTING) {

					intend = new Intent(getActivity(), HelpAct.class);
					getActivity().startActivity(intend);
				} else if (position == ABOUT_SETTING) {

					intend = new Intent(getActivity(), AboutAct.class);
					getActivity().startActivity(intend);
				} else if (position == ADJUST_TIME_SETTING) {
					// adjust time

					if (!DeviceLinkState.getInstance().getSessionState()) {
						Application.showToast("请先连接设备wifi");
					} else {
						// Not cancelable by back or outside touch, so the dialog stays until the
						// handler dismisses it after a result broadcast.
						progressDialog = new ProgressDialog(getActivity());
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setTitle("DVR同步手机时间");
						progressDialog.setIcon(R.drawable.ic_launcher);
						progressDialog.setCancelable(false);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage("校准中...");
						progressDialog.show();

						// The pattern yields a 19-character local-time string such as "yyyy-MM-dd
						// HH:mm:ss" filled with digits; Locale.CHINA fixes the format symbols
						// regardless of the phone's locale.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
						Date curDate = new Date();
						String time = formatter.format(curDate);

						// get RemoteFragment
						RemoteFragment remoteFragment = (RemoteFragment) getActivity()
								.getSupportFragmentManager().findFragmentByTag("1");
						// The local player is stopped before the camera is told to stop its
						// viewfinder, and playVideo in the handler later restarts it.
						if (remoteFragment.mVideoPlayer != null) {
							remoteFragment.mVideoPlayer.stop();
						}
						// Commands go to CommandControl in this order: stop recording, stop
						// viewfinder, then set the clock.
						AmbaDeviceCommand.stopRecord();
						AmbaDeviceCommand.StopViewFinder();

						AmbaDeviceCommand.setCameraClock(time);
						// A thread of its own waits until CommandControl releases a permit, so
						// startRecord is queued only after that while the dialog keeps drawing. On
						// interrupt the trace is printed and recording is restarted anyway.
						new Thread() {
							public void run() {
								try {
									CommandControl.getInstance().semaphore.acquire();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								AmbaDeviceCommand.startRecord();
							}
						}.start();
					}
				} else if (position == FORMAT_SETTING) {
					// format

					if (!DeviceLinkState.getInstance().getSessionState()) {
						Application.showToast("请先连接设备wifi");
					} else {
						// setCancelable(false) means only the two buttons close this confirmation;
						// nothing is sent until the positive button is pressed.
						AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
						build.setIcon(R.drawable.ic_launcher).setTitle("格式化").setMessage("确定格式化")
								.setCancelable(false)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Same sequence as the time branch, with Format taking the
										// place of setCameraClock and the result arriving as a
										// format action.
										progressDialog = new ProgressDialog(getActivity());
										progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										progressDialog.setTitle("格式化");
										progressDialog.setIcon(R.drawable.ic_launcher);
										progressDialog.setCancelable(false);
										progressDialog.setCanceledOnTouchOutside(false);
										progressDialog.setMessage("格式化中...");
										progressDialog.show();
										// get RemoteFragment
										RemoteFragment remoteFragment = (RemoteFragment) getActivity()
												.getSupportFragmentManager().findFragmentByTag("1");
										if (remoteFragment.mVideoPlayer != null) {
											remoteFragment.mVideoPlayer.stop();
										}
										AmbaDeviceCommand.stopRecord();
										AmbaDeviceCommand.StopViewFinder();
										// 格式化
										AmbaDeviceCommand.Format();
										// As in the time branch, recording restarts only after
										// this thread obtains a semaphore permit.
										new Thread() {
											public void run() {
												try {
													CommandControl.getInstance().semaphore.acquire();
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												AmbaDeviceCommand.startRecord();
											}
										}.start();
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Cancelling only closes the dialog; no command is sent
										// and playback is not touched.
										dialog.dismiss();
									}
								}).create().show();
					}
				}
			}
		});
	}

	@Override
	public void initOther() {

	}

	@Override
	public int getLayoutViewId() {
		return R.layout.fragment_setting;
	}

	/**
	 * Reuses the dialog already attached under the "promptDialog" tag if there is one, otherwise
	 * creates a new one, and shows it under that same tag.
	 */
	public void showPromptDialog() {
		PromptDialogFragment dialogFragment;
		if (getFragmentManager().findFragmentByTag("promptDialog") != null) {
			dialogFragment = (PromptDialogFragment) getFragmentManager().findFragmentByTag("promptDialog");
		} else {
			dialogFragment = new PromptDialogFragment();
		}
		dialogFragment.show(getFragmentManager(), "promptDialog");
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver that initMember registered on the same activity, before the
		// base class tears down.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 监听类,接收校准时间和格式化结果的广播
	 */
	class BroadcastReceiverSetting extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Actions are matched by exact string: the two time results post ADJUST_TIME_FLAG and
			// the two format results post FORMAT_FLAG, and each sets the dialog text first.
			if (intent.getAction().equals("adjust_time_success")) {

				progressDialog.setMessage("校准成功");
				handler.sendEmptyMessageDelayed(ADJUST_TIME_FLAG, 1000);
			} else if (intent.getAction().equals("adjust_time_failure")) {

				progressDialog.setMessage("校准失败");
				handler.sendEmptyMessageDelayed(ADJUST_TIME_FLAG, 1000);
			} else if (intent.getAction().equals("format_success")) {

				progressDialog.setMessage("格式化成功");

				handler.sendEmptyMessageDelayed(FORMAT_FLAG, 1000);
			}else if (intent.getAction().equals("format_failure")) {

				progressDialog.setMessage("格式失败");

				handler.sendEmptyMessageDelayed(FORMAT_FLAG, 1000);
			}
		}

	}
}
