/*
 * Hosts the main screen: a top function bar, a bottom navigation bar and a fragment container
 * whose pages are switched through MainFragmentManager by index, 0 for files, 1 for remote and 2
 * for settings. The base activity's init hooks create the receiver and fragment manager, find the
 * bars, hide restored pages and open the remote page, then register the broadcast receiver.
 * Leaving by the back key or the bar's back button first queues a stop-session command. The
 * preview button opens Preview only while DeviceLinkState reports a live session.
 */
package com.renvevel.aiproforremote.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.ambajson.AmbaJsonCommandString;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.appinterface.BottomNavigationBarInterface;
import com.renvevel.aiproforremote.appinterface.MainFragmentManagerInterface;
import com.renvevel.aiproforremote.appinterface.TopFunctionBarInterface;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.factory.IntentFilterFactory;
import com.renvevel.aiproforremote.fragment.FileResFragment;
import com.renvevel.aiproforremote.fragment.RemoteFragment;
import com.renvevel.aiproforremote.fragment.SettingFragment;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.manager.MainFragmentManager;
import com.renvevel.aiproforremote.widget.BottomNavigationBar;
import com.renvevel.aiproforremote.widget.TopFunctionBar;

/**
 * 应用程序的主界面
 */
public class MainAct extends BaseActivity implements TopFunctionBarInterface,
		BottomNavigationBarInterface, MainFragmentManagerInterface {

	TopFunctionBar topFunctionBar;
	BottomNavigationBar bottomNavigationBar;
	/**
	 * Registered in initOther and unregistered in onDestroy, so the two calls must stay paired on
	 * this same instance.
	 */
	BroadcastReceiverForMainAct broadcastReciverForMainAct;

	/**
	 * Created in initMember and used by initWidget and onClickNavigationBtn, so it must exist
	 * before either of them runs.
	 */
	MainFragmentManager mainFragmentManager;

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * 创建资源
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logd("onCreate");
		super.onCreate(savedInstanceState);
	}

	/**
	 * 屏幕发生变化的处理
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = this.getResources().getConfiguration().orientation;
		}
	}

	/**
	 * 销毁时的处理
	 */
	@Override
	protected void onDestroy() {

		// 退出广播接收器
		unregisterReceiver(broadcastReciverForMainAct);
		super.onDestroy();
	}

	protected void onSaveInstanceState(Bundle outState) {
		Logd("onSaveInstanceState--------");
		super.onSaveInstanceState(outState);
	}

	@Override
	public Object getClassInstance() {
		return this;
	}

	/**
	 * 获取activity xml资源
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.act_main;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 初始化实例成员
	@Override
	protected void initMember() {
		broadcastReciverForMainAct = new BroadcastReceiverForMainAct();
		
		// The pop that follows uses a null name with POP_BACK_STACK_INCLUSIVE, which removes every
		// stacked transaction restored with the activity.
		mainFragmentManager = new MainFragmentManager(this);
		
		//将保存的状态弹出栈
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		super.initMember();
	}

	// 查找控件
	@Override
	protected void findWidget() {
		topFunctionBar = (TopFunctionBar) findViewById(R.id.act_main_topfunctionbar);
		bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.act_main_bottomnavigationbar);
	}

	// 初始化控件
	@Override
	protected void initWidget() {
		topFunctionBar.setResponse(this);
		bottomNavigationBar.setResponse(this);

		// The container id tells MainFragmentManager where to place pages, and it must be set
		// before the addFragment(1) call below.
		mainFragmentManager.SetFragmentManager(getSupportFragmentManager(),
				R.id.act_main_fragment_container);
		
		
		//隐藏已恢复的fragment
		if(getSupportFragmentManager().findFragmentByTag("0") != null)
		{
			// Pages restored after a recreation keep their tags, "0" for the FileResFragment and
			// "2" for the SettingFragment. Each one found is hidden and told through
			// toHideFragment, so only the remote page added below is visible.
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction
			.hide((FileResFragment)getSupportFragmentManager().findFragmentByTag("0"))
			.commit();
			((FileResFragment)getSupportFragmentManager().findFragmentByTag("0")).toHideFragment();
		}
		if(getSupportFragmentManager().findFragmentByTag("2") != null)
		{
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction
			.hide((SettingFragment)getSupportFragmentManager().findFragmentByTag("2"))
			.commit();
			((SettingFragment)getSupportFragmentManager().findFragmentByTag("2")).toHideFragment();
		}
		// Index 1 is the remote page, matching fragment_item_remote in onClickNavigationBtn and
		// the button selected in initOther.
		mainFragmentManager.addFragment(1);
	}

	// 其他初始化
	@Override
	protected void initOther() {
		// Filter 0 from IntentFilterFactory decides which actions reach
		// BroadcastReceiverForMainAct.
		IntentFilter intentFilter = IntentFilterFactory.getIntentFilter(0);
		registerReceiver(broadcastReciverForMainAct, intentFilter);
		bottomNavigationBar.setInitBtn(R.id.fragment_item_remote);

		super.initOther();
	}

	@Override
	public void onClickBack() {
		// Queues command 258 with the stop-session JSON before finishing, so the request is sent
		// whenever the screen is left by this button.
		CommandControl.getInstance().addCommand(
				258,
				AmbaJsonCommandString.getStopSessionJson());
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key takes the same path as onClickBack, and returning true marks it handled;
		// any other key returns false and is not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommandControl.getInstance().addCommand(
					258,
					AmbaJsonCommandString.getStopSessionJson());
			finish();
			return true;
		}
		return false;
	}


	@Override
	public void onClickTextBtn() {

	}

	@Override
	public void onClickFunctionBtn() {
		Intent int_CallConnectAct = new Intent(MainAct.this, LinkAct.class);
		startActivity(int_CallConnectAct);
	}

	@Override
	public void onClickMore(boolean bState) {

	}

	// -----------------------------------------
	@Override
	public void setTitle(String title) {
		topFunctionBar.SetTitle(title);
	}

	@Override
	public void onClickNavigationBtn(int navigationId) {

		// Each navigation id maps to a page index: file is 0, remote is 1 and setting is 2.
		// Unknown ids are ignored.
		switch (navigationId) {

		case R.id.fragment_item_file:
			mainFragmentManager.addFragment(0);
			break;
		case R.id.fragment_item_remote:
			mainFragmentManager.addFragment(1);
			break;
		case R.id.fragment_item_setting:
			mainFragmentManager.addFragment(2);
			break;
		case R.id.fragment_item_brower:
			// With a live session, Preview starts, recording is stopped and the current page's
			// stop handler runs. If the current page is not a RemoteFragment, the cast throws and
			// the error is only printed.
			if(DeviceLinkState.getInstance().getSessionState())
			{
				Intent intent = new Intent(this, Preview.class);
				startActivity(intent);
				AmbaDeviceCommand.stopRecord();
				try
				{
					((RemoteFragment) mainFragmentManager.mCurrentFragment).onClickStop();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Application.showToast("请先连接设备wifi!");
			}
			break;

		default:
			break;
		}

	}
	// ------------------------------------------------------
	public class BroadcastReceiverForMainAct extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Logd("---------BroadcastReceiverForMainAct---"
					+ intent.getAction());

			if (intent.getAction().equals("search_completely")) {
				
			} else if (intent.getAction().equals("localmedia_addnewmedia")) {

			} else if (intent.getAction().equals("thumbnail_completely")) {

			}

		}

	}

	/**
	 * Reads a record file of entries separated by ';' and shows how many it holds. OK hands all
	 * entries to DeviceAllInfo as transfer tasks, and Cancel only closes the dialog. Example:
	 * "a.mp4;b.mp4;" splits into 2 entries because Java's split drops trailing empty strings, and
	 * text with no ';' gives 1 entry.
	 */
	public void parseRecordFile(String filePath) {
		Logd("150208 -- parseRecordFile -- filePath = " + filePath);
		// The flag is cleared before reading, so it is reset even when the read returns null and
		// no dialog appears.
		DeviceAllInfo.getInstance().setbGetRecordFile(false);
		final String recordContext = UtilAssist.ReadTxtFile(filePath);

		if (recordContext != null) {

			final String[] fileContentArray = recordContext.split(";");

			Logd("150208 -- parseRecordFile -- fileContentArray = "
					+ fileContentArray);
			if (fileContentArray.length >= 0) {
				// 展示提示对话框 --特殊对话框
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(this)
						.setTitle(
								Application.getAppString(R.string.dialog_title_tip))
						.setMessage(
								Application
										.getAppString(R.string.dialog_record_head)
										+ fileContentArray.length
										+ Application
												.getAppString(R.string.dialog_record_tail));
				localBuilder.setPositiveButton(
						Application.getAppString(R.string.dialog_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// 开始添加下载任务
								DeviceAllInfo.getInstance().addTransferTask(
										fileContentArray);
							}
						});
				localBuilder.setNegativeButton(
						Application.getAppString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				localBuilder.create().show();
			}

		}

	}
}
