/*
 * Tests the command link against CameraStandIn, started for each test on a fresh temporary folder.
 * openSession registers one receiver for the broadcasts the tests look for and records them in
 * mGot in arrival order. It then opens the command socket and waits until both the socket and the
 * session are up. The tests send commands through AmbaDeviceCommand or AmbaDeviceCommandEx. They
 * check the results by the order of broadcasts in mGot, or, for queued commands, through
 * CommandControl's semaphore and commandList.
 */
package com.renvevel.aiproforremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.AmbaDeviceCommandEx;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.manager.CommandSocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.CameraStandIn;

/**
 * The command link to the camera stand-in: session, queued and direct commands, replies, link loss.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLinkTest {
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	File mRoot;
	CameraStandIn mCam;
	CommandSocketManager mLink;
	/**
	 * CommandControl is a singleton, so its queue and permits carry over between tests; the tests
	 * that count permits drain them first.
	 */
	CommandControl mControl = CommandControl.getInstance();
	List<Intent> mGot = new ArrayList<Intent>();	//broadcasts, in order

	@Before
	public void openSession() throws Exception {
		mRoot = mTmp.newFolder();
		mCam = new CameraStandIn(mRoot, TestSupport.CAMERA_HOST);
		mCam.start();
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] {"devicelink_state_change", "aiproforremote_link_device_failue",
				"adjust_time_success", "format_success", "changewifiinfo_success", "changewifiinfo_failue",
				"TAKE_PHOTO_OVER", "take_photo_failed"}) {
			filter.addAction(action);
		}
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				mGot.add(intent);
			}
		}, filter);
		mLink = CommandSocketManager.getInstance();
		mLink.openCommandSocket();
		// Both the socket and the session must be up before any test runs.
		assertTrue(linked(true, true));
	}

	@After
	public void closeSession() throws Exception {
		TestSupport.closeCamera(mCam);
	}

	/**
	 * Returns true once the socket state and the session state both equal the wanted values, and
	 * false if the wait runs out.
	 */
	boolean linked(final boolean socket, final boolean session) throws Exception {
		return TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mLink.getSocketLinkState() == socket && DeviceLinkState.getInstance().getSessionState() == session;
			}
		});
	}

	//index of the first broadcast of action, waiting for it; -1 when none comes
	int at(final String action) throws Exception {
		Callable<Boolean> index = new Callable<Boolean>() {
			public Boolean call() {
				for (Intent intent : mGot) {
					if (intent.getAction().equals(action)) {
						return true;
					}
				}
				return false;
			}
		};
		if (!TestSupport.waitFor(index)) {
			return -1;
		}
		// The wait above saw the action in mGot, so this loop finds it before running past the
		// end.
		for (int i = 0; ; i++) {
			if (mGot.get(i).getAction().equals(action)) {
				return i;
			}
		}
	}

	@Test
	public void sessionTokenServesDirectCommands() throws Exception {
		assertTrue(at("devicelink_state_change") >= 0);
		// the camera answers rval 0 only to the session's token
		AmbaDeviceCommandEx.SetCameraTime();
		assertTrue(at("adjust_time_success") >= 0);
	}

	@Test
	public void queuedCommandsRunInOrderPastAnErrorReply() throws Exception {
		// Drops any permits left by earlier commands, so the count below covers these three
		// commands only.
		mControl.semaphore.drainPermits();
		AmbaDeviceCommand.Format();
		AmbaDeviceCommand.setWifiSSIDOrPassword("", "12345678");
		AmbaDeviceCommand.setWifiSSIDOrPassword("Renvevel-2", "12345678");
		// Each finished queued command releases one permit. Three permits within five seconds mean
		// all three ran, and the empty list means none stayed queued.
		assertTrue(mControl.semaphore.tryAcquire(3, 5, TimeUnit.SECONDS));
		assertEquals(0, mControl.commandList.size());
		int format = at("format_success");
		assertTrue(format >= 0);
		// The empty SSID draws an error reply, yet the next command still runs: the format comes
		// first, then the failure, then the good Wi-Fi change.
		assertTrue(format < at("changewifiinfo_failue"));
		assertTrue(at("changewifiinfo_failue") < at("changewifiinfo_success"));
	}

	@Test
	public void takePhotoGivesTheNewFileOrFails() throws Exception {
		AmbaDeviceCommand.TakePhotoByUser();
		String path = mGot.get(at("TAKE_PHOTO_OVER")).getStringExtra("key_string");
		assertTrue(path.startsWith("/tmp/fuse_d/"));
		// substring(12) drops the 12 characters of /tmp/fuse_d/, leaving the file name under
		// mRoot.
		assertTrue(new File(mRoot, path.substring(12)).isFile());
		// the camera can't write its folder: rval nonzero
		mTmp.delete();
		AmbaDeviceCommand.TakePhotoByUser();
		assertTrue(at("take_photo_failed") >= 0);
	}

	@Test
	public void lostCameraEndsTheSession() throws Exception {
		mCam.stop();
		// Stopping the server must clear both the socket and the session.
		assertTrue(linked(false, false));
		mLink.openCommandSocket();
		// With nothing listening, a new open reports a link failure.
		assertTrue(at("aiproforremote_link_device_failue") >= 0);
	}

	@Test
	public void unansweredCommandIsDropped() throws Exception {
		mCam.stop();
		assertTrue(linked(false, false));
		// This bare socket on the command port accepts the connection but never answers, so the
		// link opens but no session reply comes.
		ServerSocket silent = new ServerSocket(CommandSocketManager.AMBACOMMANDPORT, 1,
				InetAddress.getByName(TestSupport.CAMERA_HOST));
		mLink.openCommandSocket();
		Socket peer = silent.accept();
		// The socket is up while the session stays down.
		assertTrue(linked(true, false));
		mControl.semaphore.drainPermits();
		AmbaDeviceCommand.getBattery();
		// There is no reply, so no permit comes within one second and the command stays queued.
		assertFalse(mControl.semaphore.tryAcquire(1, TimeUnit.SECONDS));
		assertEquals(1, mControl.commandList.size());
		// Within COMMAND_DROP_TIME milliseconds the unanswered command is dropped: its permit is
		// released and the queue empties.
		assertTrue(mControl.semaphore.tryAcquire(CommandControl.COMMAND_DROP_TIME, TimeUnit.MILLISECONDS));
		assertEquals(0, mControl.commandList.size());
		peer.close();
		silent.close();
	}
}
