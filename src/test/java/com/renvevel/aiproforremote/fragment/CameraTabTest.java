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
import android.view.View;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.TestSupport;
import com.renvevel.aiproforremote.activity.CloudLivePayerAct;
import com.renvevel.aiproforremote.activity.LinkAct;
import com.renvevel.aiproforremote.activity.MainAct;
import com.renvevel.aiproforremote.activity.Preview;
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
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	CameraStandIn mCam;
	MainAct mMain;
	RemoteFragment mRemote;

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RemoteFragment.LIVE_URL),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		mCam = new CameraStandIn(mTmp.getRoot(), TestSupport.CAMERA_HOST);
		mCam.start();
		setWifi("\"Renvevel-1\"");
		mMain = Robolectric.buildActivity(MainAct.class).setup().get();
		mRemote = (RemoteFragment) mMain.getSupportFragmentManager().findFragmentByTag("1");
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.closeCamera(mCam);
	}

	void liveViewUp() throws Exception {
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mRemote.mVideoPlayer != null && mRemote.mVideoPlayer.isplay();
			}
		}));
	}

	void click(int id) {
		mMain.findViewById(id).performClick();
	}

	@Test
	public void liveViewPlaysOnceSessionIsUpAndListShowsWithout() throws Exception {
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
		assertEquals("Renvevel-1", ((TextView) mMain.findViewById(R.id.devicefunctionbar_wifiname)).getText().toString());

		click(R.id.devicefunctionbar_pauseorplay);
		assertFalse(mRemote.mVideoPlayer.isplay());
		click(R.id.devicefunctionbar_delete);
		assertEquals(View.VISIBLE, mRemote.myPullRefreshListView.getVisibility());
	}

	@Test
	public void photoLocksUntilItsReplyAndFullScreenTakesTheLiveUrl() throws Exception {
		CommandSocketManager.getInstance().openCommandSocket();
		liveViewUp();
		click(R.id.devicefunctionbar_photograph);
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
		assertEquals("上次拍照未完成，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertTrue(mTmp.getRoot().list().length > 0);

		click(R.id.devicefunctionbar_photograph);
		assertTrue(lock.isShowing());
		mMain.sendBroadcast(new Intent("take_photo_failed"));
		assertTrue(waitFor(released));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("拍照失败"));

		click(R.id.devicefunctionbar_fullscreen);
		Intent full = shadowOf(mMain).getNextStartedActivity();
		assertEquals(CloudLivePayerAct.class.getName(), full.getComponent().getClassName());
		assertEquals(RemoteFragment.LIVE_URL, full.getStringExtra("intent-extra_playurl"));
		assertTrue(full.getBooleanExtra("intent-extra_islive", false));
		assertEquals(null, mRemote.mVideoPlayer);
	}

	@Test
	public void changeDeviceJoinsThePickedCameraAndBrowseOpensPreview() throws Exception {
		ScanResult camera = new ScanResult();
		camera.SSID = "Renvevel-1";
		shadowOf((WifiManager) mMain.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(camera));
		click(R.id.devicefunctionbar_changedevice);
		// the phone is on the picked network already: its sockets open and live view starts
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		liveViewUp();
		click(R.id.devicefunctionbar_preview);
		assertEquals(Preview.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
	}
}
