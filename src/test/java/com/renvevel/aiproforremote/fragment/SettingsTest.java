/*
 * Robolectric tests that drive the Settings tab of MainAct while a CameraStandIn answers on
 * TestSupport.CAMERA_HOST from a fresh temporary folder. setUp starts the camera, launches
 * MainAct, switches to the settings fragment (tag "2") and keeps it in mSetting. The helpers open
 * a camera session, click list rows, check which activity was started, and poll for toasts. Each
 * test then checks one group of rows: refusal without a session, saved preferences, the Wi-Fi
 * form, clock and format, and the prompt dialog.
 */
package com.renvevel.aiproforremote.fragment;

import static com.renvevel.aiproforremote.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.TestSupport;
import com.renvevel.aiproforremote.activity.*;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.SharedPreferencesDeal;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.manager.CommandSocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.CameraStandIn;

/** The Settings tab of MainAct, with the camera stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The folder the camera serves; tests create and count files here to see what a command did to
	 * the camera's storage.
	 */
	File mRoot;
	CameraStandIn mCamera;
	MainAct mMainAct;
	SettingFragment mSetting;

	@Before
	public void setUp() throws Exception {
		mRoot = Files.createTempDirectory("cam").toFile();
		mCamera = new CameraStandIn(mRoot, TestSupport.CAMERA_HOST);
		mCamera.start();
		// Registers a 600000 ms duration with no preparation delay for the live URL, so the shadow
		// media player can prepare the live stream when a session opens.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RemoteFragment.LIVE_URL),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		mMainAct = Robolectric.setupActivity(MainAct.class);
		mMainAct.findViewById(R.id.fragment_item_setting).performClick();
		// Idling the main looper lets the tab's fragment transaction commit; before that,
		// findFragmentByTag would return null.
		shadowOf(Looper.getMainLooper()).idle();
		mSetting = (SettingFragment) mMainAct.getSupportFragmentManager().findFragmentByTag("2");
	}

	@After
	public void tearDown() throws Exception {
		// Each test starts its own camera in setUp, so each one is closed here.
		TestSupport.closeCamera(mCamera);
	}

	/**
	 * Waits for two things: the session flag, and a player in the Camera tab (tag "1"). This lets
	 * later steps rely on live view having started.
	 */
	void openSession() throws Exception {
		CommandSocketManager.getInstance().openCommandSocket();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DeviceLinkState.getInstance().getSessionState()
						&& ((RemoteFragment) mMainAct.getSupportFragmentManager().findFragmentByTag("1")).mVideoPlayer != null;
			}
		}));
	}

	void clickRow(int position) {
		ListView list = (ListView) mSetting.getView().findViewById(R.id.fragment_softwaresetting_lv_settingitem);
		// Robolectric runs no layout pass, so the list has no child views until populateItems
		// fills them; without it getChildAt would return null.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/**
	 * Takes the next started intent, checks its target class, then builds that activity from the
	 * same intent so it sees what the app passed.
	 */
	Activity started(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * Polls rather than checks once, because a toast may follow a camera reply that arrives on
	 * another thread.
	 */
	boolean toast(final String text) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void rowsOpenScreensAndDeviceRowsNeedSession() throws Exception {
		assertEquals(6, mSetting.mListViewSettingItem.getAdapter().getCount());
		for (int row : new int[] { 0, 2, 3 }) {
			// Clearing the toasts makes sure the text checked comes from this click, since every
			// refused row shows the same message.
			ShadowToast.reset();
			clickRow(row);
			assertTrue(toast("请先连接设备wifi"));
			assertNull(shadowOf(mMainAct).getNextStartedActivity());
		}
		// A refused row opens no dialog either, so the format row does not ask for confirmation
		// before a session exists.
		assertNull(ShadowDialog.getLatestDialog());
		clickRow(1);
		started(mMainAct, CommonSetAct.class);
		clickRow(4);
		assertTrue(text(started(mMainAct, HelpAct.class)).contains("Renvevel"));
		clickRow(5);
		assertTrue(text(started(mMainAct, AboutAct.class)).contains("Aipro遥控"));
	}

	String text(Activity activity) {
		return shadowOf(activity.getWindow().getDecorView()).innerText();
	}

	/**
	 * Each read passes the opposite of the expected value as its default, so an assertion can pass
	 * only if the stored value changed.
	 */
	@Test
	public void commonSetSwitchIsWhatApplicationReads() {
		Activity commonSet = Robolectric.setupActivity(CommonSetAct.class);
		commonSet.findViewById(R.id.act_commonset_cb_download).performClick();
		assertTrue(SharedPreferencesDeal.getInstance().getKeyValue("download_by_takePhoto", false));
		// A second, separate CommonSetAct must show the saved state, which proves the checkbox is
		// loaded from preferences and not from leftover view state.
		CheckBox again = (CheckBox) Robolectric.setupActivity(CommonSetAct.class).findViewById(R.id.act_commonset_cb_download);
		assertTrue(again.isChecked());
		again.performClick();
		assertFalse(SharedPreferencesDeal.getInstance().getKeyValue("download_by_takePhoto", true));
	}

	@Test
	public void wifiNameSentAndEmptyNameRefused() throws Exception {
		openSession();
		clickRow(0);
		Activity wifi = started(mMainAct, DeviceSettingAct.class);
		((TextView) wifi.findViewById(R.id.act_devicesetting_et_ssid)).setText("Renvevel-2");
		((TextView) wifi.findViewById(R.id.act_devicesetting_et_password)).setText("12345678");
		wifi.findViewById(R.id.act_devicesetting_btn_ok).performClick();
		assertTrue(toast("wifi设置成功，摄像机重启后生效"));
		((TextView) wifi.findViewById(R.id.act_devicesetting_et_ssid)).setText("");
		wifi.findViewById(R.id.act_devicesetting_btn_ok).performClick();
		assertTrue(toast("wifi设置失败"));
		// The settings button on the Camera tab's function bar opens the same Wi-Fi screen.
		mMainAct.findViewById(R.id.devicefunctionbar_setting).performClick();
		started(mMainAct, DeviceSettingAct.class);
	}

	/** The progress dialog shows the camera's answer, closes a second later and live view resumes. */
	void waitResult(final String message) throws Exception {
		final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		final RemoteFragment remote = (RemoteFragment) mMainAct.getSupportFragmentManager().findFragmentByTag("1");
		// Keeps the current player, which may be null after stopLiveView. assertNotSame then only
		// holds if live view was rebuilt after the dialog closed.
		Object player = remote.mVideoPlayer;
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(dialog.getWindow().getDecorView()).innerText().contains(message);
			}
		}));
		// Moves the main looper's clock forward one second, so the delayed dismissal runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(dialog.isShowing());
		assertNotSame(player, remote.mVideoPlayer);
	}

	// the Camera tab's Stop drops its player
	void stopLiveView() {
		mMainAct.findViewById(R.id.devicefunctionbar_stop).performClick();
		assertNull(((RemoteFragment) mMainAct.getSupportFragmentManager().findFragmentByTag("1")).mVideoPlayer);
	}

	// with no permit free and the camera yet to answer, the tap still returns at once
	void returnsAtOnce(Runnable tap) throws Exception {
		// Waits until earlier commands have left the queue, so the tap is timed on its own.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CommandControl.getInstance().commandList.isEmpty();
			}
		}));
		long start = System.currentTimeMillis();
		// CameraStandIn.request is synchronized on the camera, so holding its monitor keeps any
		// reply back. With the permits drained as well, a tap that blocked on either would run
		// past COMMAND_DROP_TIME.
		synchronized (mCamera) {
			CommandControl.getInstance().semaphore.drainPermits();
			tap.run();
		}
		assertTrue(System.currentTimeMillis() - start < CommandControl.COMMAND_DROP_TIME);
	}

	@Test
	public void clockAndFormatEndWithSuccessAfterStop() throws Exception {
		openSession();
		// Stopping live view first lets waitResult show that the command restarts it.
		stopLiveView();
		returnsAtOnce(new Runnable() {
			public void run() {
				clickRow(2);
			}
		});
		waitResult("校准成功");
		// A file on the camera makes the format visible: it must survive the cancel and be gone
		// after the confirm.
		new File(mRoot, "A.JPG").createNewFile();
		clickRow(3);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling opens no further dialog, and the file is untouched.
		assertSame(confirm, ShadowDialog.getLatestDialog());
		assertTrue(new File(mRoot, "A.JPG").exists());
		// waitResult left live view running again, so it is stopped before the format.
		stopLiveView();
		clickRow(3);
		returnsAtOnce(new Runnable() {
			public void run() {
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		});
		// Runs work posted by the confirm click before waiting for the result.
		shadowOf(Looper.getMainLooper()).idle();
		waitResult("格式化成功");
		// Formatting makes the camera empty its whole root folder.
		assertEquals(0, mRoot.list().length);
	}

	@Test
	public void promptDialogShownOnceByTag() {
		mSetting.showPromptDialog();
		// Idling between the calls lets whatever the first call posted take effect, so the second
		// call sees the shown dialog and does not add another.
		shadowOf(Looper.getMainLooper()).idle();
		mSetting.showPromptDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
