/*
 * Tests MainAct's remote camera tab against a CameraStandIn serving a temporary folder. Before
 * each test the phone is on Renvevel-1 and a media entry for the live URL is registered. Live view
 * counts as up when the fragment's MoboplayerVideoPlayer exists and plays, which liveViewUp polls
 * for because the session and playback come up on other threads. Tests click the tab's bar
 * buttons, send Wi-Fi and photo broadcasts, and read the fragment's package-visible fields.
 * tearDown closes the sockets and waits out the delayed session end.
 */
package com.renvevel.aiproforremote.fragment;

import static com.renvevel.aiproforremote.TestSupport.setWifi;
import static com.renvevel.aiproforremote.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.TestSupport;
import com.renvevel.aiproforremote.activity.CloudLivePayerAct;
import com.renvevel.aiproforremote.activity.LinkAct;
import com.renvevel.aiproforremote.activity.MainAct;
import com.renvevel.aiproforremote.activity.Preview;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.MoboplayerVideoPlayer;
import com.renvevel.aiproforremote.manager.CommandSocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.CameraStandIn;

/**
 * The Camera tab against the camera stand-in: live view, photo lock, full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTabTest {
	/**
	 * The camera writes photos into this folder, so its file count shows whether a photo was
	 * taken.
	 */
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	CameraStandIn mCam;
	MainAct mMain;
	RemoteFragment mRemote;

	@Before
	public void setUp() throws Exception {
		// Registered before MainAct is built, so the fragment's player can prepare the live URL.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RemoteFragment.LIVE_URL),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		mCam = new CameraStandIn(mTmp.getRoot(), TestSupport.CAMERA_HOST);
		mCam.start();
		// On a camera network from the start, so the tab can open a session once the sockets open.
		setWifi("\"Renvevel-1\"");
		mMain = Robolectric.buildActivity(MainAct.class).setup().get();
		mRemote = (RemoteFragment) mMain.getSupportFragmentManager().findFragmentByTag("1");
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.closeCamera(mCam);
	}

	/**
	 * Null-checked, because the player exists only after the session comes up, and full screen
	 * sets it back to null.
	 */
	void liveViewUp() throws Exception {
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mRemote.mVideoPlayer != null && mRemote.mVideoPlayer.isplay();
			}
		}));
	}

	/**
	 * No looper idle follows, so checks right after it see only effects that happen synchronously.
	 */
	void click(int id) {
		mMain.findViewById(id).performClick();
	}

	@Test
	public void liveViewPlaysOnceSessionIsUpAndListShowsWithout() throws Exception {
		// Without a session the list with its tip shows and the video area is hidden.
		assertEquals(View.VISIBLE, mRemote.myPullRefreshListView.getVisibility());
		assertEquals(View.GONE, mRemote.rl_video.getVisibility());
		// the tip: no camera, a tap opens LinkAct
		click(R.id.fragment_remote_multiimagetexttipview);
		assertEquals(LinkAct.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
		// the pull's refresh opens the sockets on the camera's network
		mRemote.RefreshVideo(true);
		liveViewUp();
		assertEquals(View.VISIBLE, mRemote.rl_video.getVisibility());
		assertEquals(View.GONE, mRemote.myPullRefreshListView.getVisibility());
		// The bar names the network without the quotes of the phone's SSID.
		assertEquals("Renvevel-1", text(R.id.devicefunctionbar_wifiname));

		// Pause stops the player; delete closes the live view and brings the list back.
		click(R.id.devicefunctionbar_pauseorplay);
		assertFalse(mRemote.mVideoPlayer.isplay());
		click(R.id.devicefunctionbar_delete);
		assertEquals(View.VISIBLE, mRemote.myPullRefreshListView.getVisibility());
	}

	@Test
	public void photoLocksUntilItsReplyAndFullScreenTakesTheLiveUrl() throws Exception {
		// Only the command socket is opened here.
		CommandSocketManager.getInstance().openCommandSocket();
		liveViewUp();
		click(R.id.devicefunctionbar_photograph);
		// A photo shows a lock dialog until the camera replies.
		final Dialog lock = ShadowDialog.getLatestDialog();
		assertTrue(lock.isShowing());
		// the camera's TAKE_PHOTO_OVER releases it; a tap while locked only toasts
		click(R.id.devicefunctionbar_photograph);
		Callable<Boolean> released = new Callable<Boolean>() {
			public Boolean call() {
				return !lock.isShowing();
			}
		};
		assertTrue(waitFor(released));
		// The second click came while the lock was showing, so the latest toast is the busy
		// message.
		assertEquals("上次拍照未完成，请稍后再试！", ShadowToast.getTextOfLatestToast());
		// The camera has written the photo into its folder.
		assertTrue(mTmp.getRoot().list().length > 0);

		click(R.id.devicefunctionbar_photograph);
		assertTrue(lock.isShowing());
		// A take_photo_failed broadcast also releases the lock, with a failure toast.
		mMain.sendBroadcast(new Intent("take_photo_failed"));
		assertTrue(waitFor(released));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("拍照失败"));

		// Full screen hands the live URL to CloudLivePayerAct in live mode and drops the tab's own
		// player.
		click(R.id.devicefunctionbar_fullscreen);
		Intent full = shadowOf(mMain).getNextStartedActivity();
		assertEquals(CloudLivePayerAct.class.getName(), full.getComponent().getClassName());
		assertEquals(RemoteFragment.LIVE_URL, full.getStringExtra("intent-extra_playurl"));
		assertTrue(full.getBooleanExtra("intent-extra_islive", false));
		assertEquals(null, mRemote.mVideoPlayer);
	}

	/**
	 * Builds a scan result for the change-device list.
	 */
	static ScanResult network(String ssid) {
		ScanResult network = new ScanResult();
		network.SSID = ssid;
		return network;
	}

	String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	@Test
	public void changeDeviceBringsUpAndKeepsTheNewCamerasSession() throws Exception {
		mRemote.RefreshVideo(true);
		liveViewUp();
		MoboplayerVideoPlayer first = mRemote.mVideoPlayer;
		shadowOf((WifiManager) mMain.getSystemService(Context.WIFI_SERVICE)).setScanResults(
				Arrays.asList(network("Renvevel-1"), network("Renvevel-2"), network("HomeNet")));
		click(R.id.devicefunctionbar_changedevice);
		// Item 1 is expected to be Renvevel-2, which the checks below confirm through the bar's
		// network name.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		// the phone joins Renvevel-2: a new command socket, a new session, live view on it
		setWifi("\"Renvevel-2\"");
		mMain.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(R.id.devicefunctionbar_wifiname).equals("Renvevel-2") && mRemote.mVideoPlayer.isplay();
			}
		}));
		// The first player is stopped once the new one plays.
		assertFalse(first.isplay());
		// the old socket's close leaves the new session up
		Thread.sleep(CommandSocketManager.STOP_CONNECT_DELAY + 500);
		// Idles after the delay so any end of session posted by the old socket has run before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DeviceLinkState.getInstance().getSessionState());
		// The Wi-Fi bar shows the new network's name.
		assertEquals("Wi-Fi：Renvevel-2", text(R.id.fragment_remote_devicewifibar));
		// the camera takes the new session's commands: a photo is written
		click(R.id.devicefunctionbar_photograph);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one file shows the photo command went through the new session.
				return mTmp.getRoot().list().length == 1;
			}
		}));
		click(R.id.devicefunctionbar_preview);
		// Preview opens from the bar.
		assertEquals(Preview.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Changes the Wi-Fi state, sends the matching broadcast the tab listens for, and idles so the
	 * tab updates.
	 */
	void wifi(boolean on) {
		((WifiManager) mMain.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
		mMain.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
				on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tipAndWifiBarFollowWifi() throws Exception {
		wifi(false);
		// With Wi-Fi off, both the tip and the bar switch to their Wi-Fi-off texts.
		assertEquals("Wi-Fi已关闭，点此打开", text(R.id.multiimagetexttip_text));
		assertEquals("Wi-Fi已关闭", text(R.id.fragment_remote_devicewifibar));
		wifi(true);
		// Back on, the tip switches to its connect text and the bar names Renvevel-1 again.
		assertEquals("未连接摄像机，点此连接", text(R.id.multiimagetexttip_text));
		assertEquals("Wi-Fi：Renvevel-1", text(R.id.fragment_remote_devicewifibar));
		// a playing video keeps the tip hidden
		mRemote.RefreshVideo(true);
		liveViewUp();
		// Another Wi-Fi-on broadcast while the video plays leaves the tip hidden.
		wifi(true);
		assertEquals(View.GONE, mMain.findViewById(R.id.fragment_remote_multiimagetexttipview).getVisibility());
	}
}
