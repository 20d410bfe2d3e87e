/*
 * Sets up app-wide state once: it stores itself as the static instance, fetches the singleton
 * managers, installs a crash handler and a toast handler, and registers one broadcast receiver.
 * Toasts are requested through static methods that post messages, so the display itself happens on
 * the handler's thread. The receiver drives a single photo-save progress dialog. A photo-taken
 * broadcast opens it, size and progress broadcasts update it, and a new-media or transfer-failure
 * broadcast closes it and clears the field.
 */
package com.renvevel.aiproforremote.app;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.SettingWifiSSIDOrPasswordTrace;
import com.renvevel.aiproforremote.function.SharedPreferencesDeal;
import com.renvevel.aiproforremote.manager.DeviceLinkManager;
import com.renvevel.aiproforremote.manager.DeviceWifiManager;
import com.renvevel.aiproforremote.manager.FileSystemManager;
import com.renvevel.aiproforremote.manager.MediaLibrary;
import com.renvevel.aiproforremote.manager.TransferFileManager;
import com.wheel.function.exceptionrecord.CrashHandler;

import java.io.File;

public class Application extends BaseApplication {
	public static boolean bTest = false;
	public static final String EXCEPTIONDIRECTORY = "/AiproException";
	public static final String STRING_KEY = "string_key";
	/**
	 * Message code marking a toast whose text travels in the Bundle under STRING_KEY. Any other
	 * code is read as a string resource ID, so a resource ID passed to showToast(int) must not
	 * equal -1.
	 */
	public static final int TOAST_MSG = -1;
	/**
	 * Null when no save dialog is showing. The receiver opens a new dialog only while this is
	 * null, and resets it to null whenever it dismisses one.
	 */
	ProgressDialog pictureSaveProgressDialog;
	public static boolean backBoolean = false;

	/**
	 * Set in initMember. getInstance returns null before then, and getAppString and the toast
	 * handler depend on it.
	 */
	static Application app;
	static ToastHandler toastHandler;
	// BroadCast
	BroadCastApplication br_app;

	DeviceLinkState deviceLinkState;
	DeviceAllInfo deviceAllInfo;

	FileSystemManager fileSystemManager;
	TransferFileManager transferFileManager;
	MediaLibrary mediaLibrary;
	DeviceLinkManager deviceLinkManager;

	CrashHandler crashHandler;

	@Override
	void initMember() {
		app = this;
		SharedPreferencesDeal.getInstance(this);
		deviceLinkState = DeviceLinkState.getInstance();
		deviceAllInfo = DeviceAllInfo.getInstance();
		fileSystemManager = FileSystemManager.getInstance();
		transferFileManager = TransferFileManager.getInstance();
		mediaLibrary = MediaLibrary.getInstance();
		deviceLinkManager = DeviceLinkManager.getInstance();

		// A Handler built without a Looper binds to the thread running initMember, so toasts
		// appear on that thread whichever thread called showToast.
		toastHandler = new ToastHandler();

		crashHandler = CrashHandler.getInstance();
		crashHandler.setDirectory(EXCEPTIONDIRECTORY);
		crashHandler.init(app);

		br_app = new BroadCastApplication();
		initReceiver();

		super.initMember();
	}

	@Override
	void init() {
		fileSystemManager.init();
		mediaLibrary.loadMediaItems(app);
		super.init();
	}

	public static Application getInstance() {
		return app;
	}

	public static String getAppString(int resid) {
		return app.getResources().getString(resid);
	}

	/**
	 * Takes the top of the last activity's visible window frame, which is the height of whatever
	 * sits above it; a frame starting at y = 72 gives 72. With no last activity it returns 0.
	 */
	public int getNotificationHeight() {
		int notificationheight = 0;
		if (getLastActivity() != null) {
			Rect frame = new Rect();
			getLastActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			notificationheight = frame.top;
		}
		return notificationheight;
	}

	@Override
	public void addFirstActivity() {
		DeviceWifiManager.getInstance().onResume();
	}

	@Override
	public void callActivityEmpty() {
		DeviceWifiManager.getInstance().onPause();
		SettingWifiSSIDOrPasswordTrace.getInstance().clearState();
	}

	/**
	 * The resource ID itself becomes the message code, and ToastHandler turns it back into text
	 * with getAppString.
	 */
	static public void showToast(int resid) {
		toastHandler.sendEmptyMessage(resid);
	}

	/**
	 * Text cannot fit in the message code, so it goes into a Bundle and the code is set to
	 * TOAST_MSG to tell the handler to read it.
	 */
	static public void showToast(String strContent) {
		Message msg = toastHandler.obtainMessage();
		msg.what = TOAST_MSG;
		Bundle data_bundle = new Bundle();
		data_bundle.putString(STRING_KEY, strContent);
		msg.setData(data_bundle);
		toastHandler.sendMessage(msg);
	}

	class ToastHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TOAST_MSG)
				Toast.makeText(app, msg.getData().getString(STRING_KEY),
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(app, getAppString(msg.what), Toast.LENGTH_SHORT)
						.show();

			super.handleMessage(msg);
		}
	}

	/**
	 * Two actions are literal strings, not MessageName constants, so a sender must use exactly the
	 * same text for onReceive to match them.
	 */
	public void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("TAKE_PHOTO_OVER");
		intentFilter.addAction(MessageName.BROADCAST_LOCALMEDIA_ADDNEWMEDIA);
		intentFilter.addAction(MessageName.BROADCAST_DOWNLOADING);
		intentFilter.addAction(MessageName.BROADCAST_DOWNLOAD_SIZE);
		intentFilter.addAction(MessageName.BROADCAST_THUMBNAIL_COMPLETELY);
		intentFilter.addAction("File_Transfer_Fail");
		registerReceiver(br_app, intentFilter);
	}

	/**
	 * 描述：通知相册更新数据。
	 * 
	 * @param filePath
	 *            文件路径。
	 */
	public void scanFileAsync(String filePath) {
		// Asks the system media scanner, by broadcast, to index the file so it shows in the
		// gallery; the call returns without waiting for the scan.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		app.sendBroadcast(scanIntent);
	}

	class BroadCastApplication extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("TAKE_PHOTO_OVER")) {
				Logd("---------------TAKE_PHOTO_OVER--- "
						+ intent.getStringExtra("key_string"));
				// A new photo is shown as saving only when the preference download_by_takePhoto is
				// true, and the preference defaults to false when unset.
				if (SharedPreferencesDeal
						.getInstance()
						.getKeyValue("download_by_takePhoto", false)) {
					if(!intent.getStringExtra("key_string").equals("")){
					}
					String fileName = intent.getStringExtra("key_string");
					// Keeps the text after the last '/', so "/DCIM/A0001.JPG" becomes "A0001.JPG".
					// A name with no '/' gives -1 + 1 = 0 and stays whole.
					fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
					Logd("--------" + fileName);
					// When a dialog is already open, or there is no usable activity, the photo is
					// skipped entirely, including the addPicture call.
					if (getLastActivity() != null
							&& pictureSaveProgressDialog == null
							&& !getLastActivity().isFinishing()) {
						Logd("----getLastActivity-:"
								+ getLastActivityName());
						DeviceAllInfo.getInstance().addPicture(fileName);
						pictureSaveProgressDialog = new ProgressDialog(
								getLastActivity());

						pictureSaveProgressDialog
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						pictureSaveProgressDialog.setCancelable(false);
						pictureSaveProgressDialog
								.setCanceledOnTouchOutside(false);
						pictureSaveProgressDialog.setIcon(R.drawable.ic_launcher);
						pictureSaveProgressDialog.setTitle("保存刚才拍摄的照片");
						pictureSaveProgressDialog.setMessage(fileName);
						pictureSaveProgressDialog.show();
						// 10000 is only a starting maximum, and a later BROADCAST_DOWNLOAD_SIZE
						// replaces it.
						pictureSaveProgressDialog.setMax(10000);
					}
				}
			} else if (intent.getAction().equals(
					MessageName.BROADCAST_LOCALMEDIA_ADDNEWMEDIA)) {
				// Dismissing the dialog and clearing the field lets the next photo open a fresh
				// dialog.
				if (pictureSaveProgressDialog != null) {
					pictureSaveProgressDialog.dismiss();
					pictureSaveProgressDialog = null;
				}
			} else if (intent.getAction().equals(
					MessageName.BROADCAST_DOWNLOAD_SIZE)) {
				// The update is dropped when no dialog is open, and a missing KEY_INT extra gives
				// INT_INVALID (-1).
				if (pictureSaveProgressDialog != null)
					pictureSaveProgressDialog.setMax(intent.getIntExtra(
							MessageName.KEY_INT, GlobalConstant.INT_INVALID));
			} else if (intent.getAction().equals(
					MessageName.BROADCAST_DOWNLOADING)) {
				if (pictureSaveProgressDialog != null) {
					pictureSaveProgressDialog.setProgress(intent.getIntExtra(
							MessageName.KEY_INT, GlobalConstant.INT_INVALID));
				}
			} else if (intent.getAction().equals("File_Transfer_Fail")) {
				if (pictureSaveProgressDialog != null) {
					pictureSaveProgressDialog.dismiss();
					pictureSaveProgressDialog = null;
				}
			}
		}
	}

}
