/*
 * Shows the camera's live RTSP stream while a device session exists, and otherwise shows a
 * pull-to-refresh list; pulling that list opens the command and file sockets when the phone is on
 * a matching Wi-Fi. initMember creates the player and registers the receiver, findWidget binds the
 * views, and initOther sizes the video area, hands the widgets to RemoteStateManager and creates
 * the handler. After that, onResume and broadcasts call RefreshVideo, which decides between the
 * video and the list. Function-bar clicks arrive through DeviceFunctionBarInterface and player
 * events through StateListener. allowTakePhoto blocks a new photo until a finish or failure
 * broadcast arrives.
 */
package com.renvevel.aiproforremote.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.activity.CloudLivePayerAct;
import com.renvevel.aiproforremote.activity.DeviceSettingAct;
import com.renvevel.aiproforremote.activity.LinkAct;
import com.renvevel.aiproforremote.activity.Preview;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.BaseApplication;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.appinterface.DeviceFunctionBarInterface;
import com.renvevel.aiproforremote.appinterface.StateListener;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.factory.IntentFilterFactory;
import com.renvevel.aiproforremote.factory.VideoPlayerFactory;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.DeviceLinkStateTrace;
import com.renvevel.aiproforremote.function.MoboplayerVideoPlayer;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.manager.CommandSocketManager;
import com.renvevel.aiproforremote.manager.DeviceLinkManager;
import com.renvevel.aiproforremote.manager.DeviceWifiManager;
import com.renvevel.aiproforremote.manager.FileSocketManager;
import com.renvevel.aiproforremote.remotestate.RemoteStateManager;
import com.renvevel.aiproforremote.remotestate.StateObject;
import com.renvevel.aiproforremote.struct.DeviceContectState;
import com.renvevel.aiproforremote.widget.BottomNavigationBar;
import com.renvevel.aiproforremote.widget.DeviceFunctionBar;
import com.renvevel.aiproforremote.widget.DeviceWifiBar;
import com.renvevel.aiproforremote.widget.ItemListDialog;
import com.renvevel.aiproforremote.widget.LockDialog;
import com.renvevel.aiproforremote.widget.MultiImageTextTipView;
import com.renvevel.aiproforremote.widget.RelativeLayoutListenerMeasure;
import com.renvevel.aiproforremote.widget.TopFunctionBar;
import com.renvevel.aiproforremote.widget.homeVideoAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RemoteFragment extends MainFragment implements StateListener, MultiImageTextTipView.MultiImageTextResponse, DeviceFunctionBarInterface{
	/**
	 * WIDTH and HEIGHT give a 16:9 video area. Because of integer division a 1080-pixel width
	 * gives 1080 / 16 = 67, then 67 * 9 = 603 pixels of height rather than 607.
	 */
	static final int WIDTH = 16;
	static final int HEIGHT = 9;
	/**
	 * The host comes from the system property aipro.camera.host and falls back to 192.168.42.1.
	 * The same URL feeds both the inline player and the full-screen activity.
	 */
	static final String LIVE_URL = "rtsp://" + System.getProperty("aipro.camera.host", "192.168.42.1") + "/live";

	RelativeLayoutListenerMeasure rl_video;
	MultiImageTextTipView multiImageTextTipView;
	DeviceFunctionBar deviceFunctionBar;
	DeviceWifiBar deviceWifiBar;
	TopFunctionBar topFunctionBar;
	RelativeLayout mainLayout;
	BottomNavigationBar bottomNavigationBar;

	boolean bPlayState;

	MoboplayerVideoPlayer mVideoPlayer;

	WifiManager mWifiManager;
	RemoteStateManager remoteStateManager;
	BroadcastReceiverForRemoteFragment broadcastReceiverForRemoteFragment;

	/**
	 * onClickPhotograph sets this to false, and it becomes true again on TAKE_PHOTO_OVER, on
	 * take_photo_failed or in onResume.
	 */
	boolean allowTakePhoto = true;
	

	public RemoteFragment() {
		super("摄像机");
	}

	@Override
	public void onResume() {
		// Reopening the photo gate here lets a photo be taken after returning to the fragment even
		// if no completion broadcast arrived.
		allowTakePhoto = true;
		RefreshVideo(false);
		super.onResume();
	}
	@Override
	public void Logd(String msg) {
		Application.Logd(getClass().getCanonicalName(), msg);
	}

	@Override
	public void initMember() {
		// This first player is replaced each time initVideo runs.
		mVideoPlayer = VideoPlayerFactory.getVideoPlayerInterface();
		mVideoPlayer.init(getActivity());
		remoteStateManager = RemoteStateManager.getInstance();
		broadcastReceiverForRemoteFragment = new BroadcastReceiverForRemoteFragment();
		initReceiver();
		// onClickPhotograph shows this dialog, and the two photo broadcasts dismiss it.
		lDialog = new LockDialog(getActivity());
	}

	@Override
	public int getLayoutViewId() {
		return R.layout.fragment_remote;
	}

	@Override
	public void showFragment() {
		// updateState runs only after initMember has set the manager.
		if (remoteStateManager != null) {
			updateState();
		}
		super.showFragment();
	}

	@Override
	public void onPause() {
		BaseApplication.Logd("yzy", "-------remoteFragment----onPause");
		// The player is dropped on pause. When a session exists, onResume's RefreshVideo builds a
		// new one through playVideo and initVideo.
		if (mVideoPlayer != null) {
			mVideoPlayer.stop();
			mVideoPlayer = null;
		}
		super.onPause();
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
	}

	/**
	 * broadcastReceiverForRemoteFragment must already exist, which initMember ensures by creating
	 * it just before calling this method. If there is no activity, nothing is registered.
	 */
	public void initReceiver() {
		if (getActivity() != null) {
			// Actions from the link and Wi-Fi factory filters are merged into one filter, and the
			// photo and link actions are added to it.
			IntentFilter intentFilter = IntentFilterFactory.getIntentFilter(MessageName.WIFI_LINK_STATE_CHANGE);
			IntentFilterFactory.getIntentFilter(MessageName.WIFI_STATE_CHANGE, intentFilter);
			intentFilter.addAction("TAKE_PHOTO_OVER");
			intentFilter.addAction("take_photo_failed");//摄像头检测到拍照失败
			intentFilter.addAction("devicelink_state_change");
			getActivity().registerReceiver(broadcastReceiverForRemoteFragment,
					intentFilter);
		}
	}

	@Override
	public void findWidget() {
		rl_video = (RelativeLayoutListenerMeasure) mView
				.findViewById(R.id.fragment_remote_rl_video);
		multiImageTextTipView = (MultiImageTextTipView) mView
				.findViewById(R.id.fragment_remote_multiimagetexttipview);
		deviceFunctionBar = (DeviceFunctionBar) mView
				.findViewById(R.id.fragement_remote_devicefunctionbar);
		// The navigation and top bars belong to the hosting activity's layout, so they are found
		// from there and not from mView.
		mainLayout = (RelativeLayout) getActivity().findViewById(R.id.act_main);
		bottomNavigationBar = (BottomNavigationBar) mainLayout
				.findViewById(R.id.act_main_bottomnavigationbar);
		topFunctionBar = (TopFunctionBar) mainLayout
				.findViewById(R.id.act_main_topfunctionbar);
		deviceWifiBar = (DeviceWifiBar) mView
				.findViewById(R.id.fragment_remote_devicewifibar);
		fragment_remote_tv_nodevice=(TextView) mView.findViewById(R.id.fragment_remote_tv_nodevice);
		myPullRefreshListView = (PullToRefreshListView)mView.findViewById(R.id.pull_refresh_emergency_list);
		// The adapter gets a one-element placeholder list, so the list has a single row to show
		// while no session exists.
		ArrayList<String> noDeviceList= new ArrayList<String>();
		noDeviceList.add("1");
		homeVideoAdapter adapter= new homeVideoAdapter(getActivity(),noDeviceList);
		myPullRefreshListView.setAdapter(adapter);
		myPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// This is the only caller that passes true, so only a pull can open the command
				// and file sockets.
				RefreshVideo(true);
			}
		});	
	}
	/**
	 * With a session, RefreshVideo sends the record command, builds the player, fills the Wi-Fi
	 * name and swaps the list for the video. Without a session it may open the sockets and then
	 * shows the list. In either case it posts message 1 after 5 seconds. That message needs
	 * myHandler, so initOther must already have run.
	 */
	public void RefreshVideo(boolean isSendMsg){
		mWifiManager = (WifiManager) Application.getInstance().getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		if(DeviceLinkState.getInstance().getSessionState()){
			// The record command and the player setup each wait on the shared CommandControl
			// semaphore, which orders them with other command senders. An interrupt is only
			// printed, and the following steps still run.
			try {
				CommandControl.getInstance().semaphore.acquire();
				AmbaDeviceCommand.startRecord();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			try {
				CommandControl.getInstance().semaphore.acquire();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			playVideo();	
			CommandControl.getInstance().semaphore.release();
			// The SSID is turned into a plain name by UtilAssist before it is shown on the
			// function bar.
			deviceFunctionBar.setWifiName(UtilAssist.getWifiNameFromSSID(wifiInfo.getSSID()));
			deviceFunctionBar.setVisibility(View.VISIBLE);
			rl_video.setVisibility(View.VISIBLE);
			myPullRefreshListView.setVisibility(View.GONE);
		}else{
			// The sockets are opened only when this call comes from a pull and the SSID is
			// present.
			if(isSendMsg&&(wifiInfo!=null)&&(wifiInfo.getSSID()!=null)){
				String wifiSSID =  wifiInfo.getSSID();
				int index = UtilAssist.getWifiNameFromSSID(wifiSSID).indexOf("Renvevel");
				// An index of 0 means the SSID name starts with "Renvevel". The name is also
				// accepted when other text follows it.
				if(index == 0){
					CommandSocketManager.getInstance().openCommandSocket();
					FileSocketManager.getInstance().openFileSocket();
				}
			}
				rl_video.setVisibility(View.GONE);
				deviceFunctionBar.setVisibility(View.GONE);
				myPullRefreshListView.setVisibility(View.VISIBLE);
		}
		// MyHandler handles this message by ending the pull-to-refresh animation. It is posted in
		// both branches, whether or not a pull started the refresh.
		myHandler.sendEmptyMessageDelayed(1, 5000);
	}
	@Override
	public void initWidget() {
		multiImageTextTipView.setMultiImageTextResponse(this);
	}

	/**
	 * These codes are the ids that the tip view passes to clickImage and that this class passes to
	 * its state methods.
	 */
	final static int MULTIIMAGETIP_NO_DEVICE = 0;// 没有设备
	final static int MULTIIMAGETIP_DEVICE_NOTONLINE = 1;// 有设备，但不在线
	final static int MULTIIMAGETIP_HAVE_DEVICE_ONLINE = 2;// 有设备在线
	final static int MULTIIMAGETIP_DEVICE_LINK = 3;// 有设备在线，但是连接不上
	final static int MULTIIMAGETIP_WIFI_CLOSED = 4;// wifi关闭状态
	final static int MULTIIMAGETIP_DEVICE_RESTART = 5;// 设备重启中

	@Override
	public void initOther() {
		DisplayMetrics dm = getResources().getDisplayMetrics();// 获取本设备参数
		// The height is derived from the screen width at 16:9, as in initVideo.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				dm.widthPixels, dm.widthPixels / WIDTH
						* HEIGHT);
		rl_video.setLayoutParams(layoutParams);
		// RemoteStateManager receives the widgets and the current player, so that its update()
		// call can change them.
		remoteStateManager.setStateObject(new StateObject(
				multiImageTextTipView, deviceFunctionBar, mVideoPlayer,deviceWifiBar));
		deviceFunctionBar.setDeviceFunctionBarInterface(this);
		// The handler is created here, and RefreshVideo posts to it.
		myHandler = new MyHandler();
	}

	/**
	 * initVideo stops any existing player, builds a fresh one for LIVE_URL and sets up a 100x100
	 * centred progress bar. It then gives the player the cleared container, a centred 16:9 layout
	 * and the progress bar. Registering this class as the state listener routes afterChanged,
	 * playFailed and onPlayFinished back here.
	 */
	public void initVideo() {
		// a player still open is released before the new one takes its place
		if (mVideoPlayer != null) {
			mVideoPlayer.stop();
		}
		mVideoPlayer = VideoPlayerFactory.getVideoPlayerInterface();
		mVideoPlayer.init(getActivity());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				dm.widthPixels, dm.widthPixels / WIDTH* HEIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		mVideoPlayer.setUrl(LIVE_URL);
		pb = new ProgressBar(getActivity(), null,
				android.R.attr.progressBarStyleSmall); // 雪花进度栏
		pb.setIndeterminate(false);// 关闭不确定模式
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(100, 100);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pb.setLayoutParams(lp1);

		// Clearing the container first keeps the old player's views and progress bar from stacking
		// under the new ones.
		rl_video.removeAllViews();
		mVideoPlayer.setView(rl_video, layoutParams, pb);
		mVideoPlayer.setStateListener(this);
		mVideoPlayer.setLive(true);
	}

	/**
	 * playVideo does not call play() itself. Playback starts in afterChanged once the listener
	 * reports a non-null name, and the progress bar stays visible until then.
	 */
	public void playVideo() {	
		initVideo();
		pb.setVisibility(View.VISIBLE);
		Logd("-----------playVideo------------");
		remoteStateManager.setbPlay(true);
	}
	private MyHandler myHandler;
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// RefreshVideo posts this message, and it is the only one handled.
			case 1:
				myPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	}
	@Override
	public void onDestroy() {
		// Any exception from stop() is swallowed, so the receiver is still unregistered.
		try {
			if (mVideoPlayer != null) {
				mVideoPlayer.stop();
				mVideoPlayer = null;
			}
		} catch (Exception e) {
		}
		getActivity().unregisterReceiver(broadcastReceiverForRemoteFragment);
		super.onDestroy();
	}

	@Override
	public void afterChanged(String name) {
		BaseApplication.Logd("yzy", "vedio---------afterChanged:" + name);
		// A null name is ignored, and so is a call that arrives after the player was dropped.
		if (name != null) {
			if (mVideoPlayer != null) {
				mVideoPlayer.play();
				pb.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeChange(String name) {
	}

	@Override
	public void playFailed(String name, int ErrorID) {
		// A failure or a finished stream clears the play flag in RemoteStateManager, just as
		// onClickStop does.
		remoteStateManager.setbPlay(false);
	}

	@Override
	public void onPlayFinished(String name) {
		remoteStateManager.setbPlay(false);
	}

	ProgressDialog pictureSaveProgressDialog;

	LockDialog lDialog;
	ProgressBar pb;
	TextView fragment_remote_tv_nodevice;
	PullToRefreshListView myPullRefreshListView;

	public void updateState() {
		remoteStateManager.update();
	}

	@Override
	public void clickImage(int id) {
		Logd("------------remote clickImage-------index:--" + id);
		// Codes 1 and 2 take the default branch and do nothing.
		switch (id) {
		case MULTIIMAGETIP_NO_DEVICE:
			Intent int_CallConnectAct = new Intent(getActivity(), LinkAct.class);
			startActivity(int_CallConnectAct);
			break;
		case MULTIIMAGETIP_DEVICE_LINK:
			playVideo();
			break;
		case MULTIIMAGETIP_WIFI_CLOSED:
			// When the Wi-Fi opens successfully, the wifi_open broadcast later triggers
			// updateState. Only a failure is reported here.
			if (!DeviceWifiManager.getInstance().openWifi()) {
				multiImageTextTipView.stopTextExecuteState(
						MULTIIMAGETIP_WIFI_CLOSED, Application
								.getAppString(R.string.tip_wifi_link_fail));// 操作失败
			}
			break;
		case MULTIIMAGETIP_DEVICE_RESTART:
			Application.showToast(R.string.tip_wifi_password_restart);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClickPreview() {
		Logd("-----------onClickPreview-----");
		Intent intent = new Intent(getActivity(), Preview.class);
		startActivity(intent);
	}

	@Override
	public void onClickPhotograph() {
		// A second tap before the finish or failure broadcast only shows a toast, so two photo
		// commands are not sent at once.
		if(allowTakePhoto){
			allowTakePhoto = false;
			lDialog.setDisplay("锁定中...");
			AmbaDeviceCommand.TakePhotoByUser();
		}else{
			Application.showToast("上次拍照未完成，请稍后再试！");
		}
	}
	@Override
	public void onClickChangeDevice() {
		deviceSelectDialog();
	}

	@Override
	public void onClickFullScreen() {
		// The inline stream is stopped before the full-screen activity opens the same live URL.
		onClickStop();//结束视频
		Intent int_CallRtmpPlayer = new Intent(getActivity(),
				CloudLivePayerAct.class);
		int_CallRtmpPlayer.putExtra("intent-extra_playurl", LIVE_URL);
		int_CallRtmpPlayer.putExtra("intent-extra_playfilename",
				Application.getAppString(R.string.aipro_title_view));
		int_CallRtmpPlayer.putExtra("intent-extra_islive", true);
		startActivity(int_CallRtmpPlayer);
	}
	
	@Override
	public void onClickDelete() {
			// The video is hidden and the list is shown, but the device session itself is left in
			// place.
			onClickStop();
			rl_video.setVisibility(View.GONE);
			deviceFunctionBar.setVisibility(View.GONE);
			myPullRefreshListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClickPauseOrPlay() {
		// While playing, stop() is called and the player object is kept. Otherwise
		// RefreshVideo(false) rebuilds the player if a session exists.
		if (mVideoPlayer != null && mVideoPlayer.isplay()) {
			deviceFunctionBar.SetImageIsPause(true);
			mVideoPlayer.stop();
		}else{
			deviceFunctionBar.SetImageIsPause(false);
			RefreshVideo(false);
		}
		
	}

	@Override
	public void onClickStop() {
		try {
			if (mVideoPlayer != null) {
				// The player is dropped and the state is reset only when stop() returns true.
				// Otherwise everything stays as it was.
				if (mVideoPlayer.stop()) {
					mVideoPlayer = null;
					pb.setVisibility(View.GONE);
					deviceFunctionBar.SetImageIsPause(false);
					remoteStateManager.setbPlay(false);
				}
			}

		} catch (Exception e) {
		}

	}
	@Override
	public void onClickSetting() {
		Intent int_callDeviceSetting = new Intent(getActivity(),DeviceSettingAct.class);
		getActivity().startActivity(int_callDeviceSetting);
	}
	/**
	 * Each label is the SSID followed by its state description, in the manager's list order. That
	 * order lets the clicked position select the same index through setCurrentDeviceLinkInfo.
	 */
	void deviceSelectDialog() {
		ArrayList<String> strDeviceList = new ArrayList<String>();
		for (DeviceContectState deviceContectState : DeviceLinkManager
				.getInstance().getDeviceLinkInfoList()) {
			strDeviceList.add(deviceContectState.deviceLinkInfo.ssid+deviceContectState.getStateDescript());
		}
		ItemListDialog itemListDialog = new ItemListDialog(getActivity(),
				strDeviceList,Application.getAppString(R.string.tip_change_device));
		itemListDialog.setTitle(Application.getAppString(R.string.tip_change_device))
				.setItemListDialogListener(
						new ItemListDialog.ItemListDialogListener() {
							@Override
							public void onItemListClick(int position,boolean checkboxSelect) {
								DeviceLinkManager.getInstance().setCurrentDeviceLinkInfo(position);
							}
						}).show();
	}

	/**
	 * Actions are compared as literal strings. device_state_change and any action without a branch
	 * are only logged.
	 */
	class BroadcastReceiverForRemoteFragment extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logd("---------BroadcastReceiverForRemoteFragment--------intent.getAction():"
					+ intent.getAction());
			if (intent.getAction().equals("device_state_change")) {

			}else if(intent.getAction().equals("devicelink_state_change")){
				RefreshVideo(false);
			}else if (intent.getAction().equals("aiproforremote_link_device_failue")) {
				Logd("15032 --- MessageName.BROADCAST_LINK_DEVICE_FAILUE");
				multiImageTextTipView.stopTextExecuteState(
						MULTIIMAGETIP_HAVE_DEVICE_ONLINE,
						Application.getAppString(R.string.tip_link_device_fail));// 连接设备失败
				updateState();
			} else if (intent.getAction().equals("start_link_device")) {
				multiImageTextTipView.changeTextExecuteState(
						MULTIIMAGETIP_HAVE_DEVICE_ONLINE,
						Application.getAppString(R.string.tip_wifi_linked_link_device));// 连接设备中

			} else if (intent.getAction().equals("link_device_success")) {
				DeviceLinkStateTrace.getInstance().setbAlreadyLink(true);
				multiImageTextTipView.stopTextExecuteState(MULTIIMAGETIP_HAVE_DEVICE_ONLINE,
								Application.getAppString(R.string.tip_link_device_success));
				updateState();
				// The video area is shown but playback is not started here. Playback comes from
				// RefreshVideo or from the user.
				if(DeviceLinkState.getInstance().getSessionState()){
					Logd("----broadcast   playVideo-");
					fragment_remote_tv_nodevice.setVisibility(View.GONE);
					deviceFunctionBar.setVisibility(View.VISIBLE);
					rl_video.setVisibility(View.VISIBLE);
				}
			} else if (intent.getAction().equals("device_link_state_change")) {
				updateState();
			} else if (intent.getAction().equals("wifi_close_state")) {
				updateState();
				// The player is stopped and the list is shown only when the session has actually
				// ended.
				if(!DeviceLinkState.getInstance().getSessionState()){
					onClickStop();
					myPullRefreshListView.setVisibility(View.VISIBLE);
					deviceFunctionBar.setVisibility(View.GONE);
					rl_video.setVisibility(View.GONE);
				}
			} else if (intent.getAction().equals("wifi_open")) {//wifi打开
				updateState();
			} else if (intent.getAction().equals(
					"wifirestart_end")) {
				updateState();
			} else if(intent.getAction().equals("TAKE_PHOTO_OVER")){
				Logd("---------------TAKE_PHOTO_OVER--- ");
				lDialog.dismiss();
				// Both photo broadcasts dismiss the lock dialog and reopen the photo gate, and a
				// failure also shows a long toast.
				allowTakePhoto = true;
			}
			else if(intent.getAction().equals("take_photo_failed")){
				lDialog.dismiss();
				allowTakePhoto = true;
				Toast.makeText(getActivity(), "拍照失败！请确认当前DVR处于拍照模式，不是拍照模式无法拍照,请到DVR设置里进行设置", Toast.LENGTH_LONG).show();
			}
		}

	}

}
