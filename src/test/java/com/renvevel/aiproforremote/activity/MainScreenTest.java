/*
 * Tests the start screen, MainAct's tabs, LinkAct's network list and the Wi-Fi watching. Before
 * each test a CameraStandIn is started over a temporary folder, and tearDown closes it. The tests
 * expect a session on a camera network's name such as Renvevel-1 and none on HomeNet, and they
 * detect it by polling DeviceLinkState through the shared session callable. One check reads the
 * camera's private token by reflection to see the app end its session; another counts broadcast
 * intents the application has sent.
 */
package com.renvevel.aiproforremote.activity;

import static com.renvevel.aiproforremote.TestSupport.setWifi;
import static com.renvevel.aiproforremote.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.TestSupport;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.fragment.MainFragment;
import com.renvevel.aiproforremote.manager.CommandSocketManager;
import com.renvevel.aiproforremote.manager.DeviceWifiManager;
import com.renvevel.aiproforremote.manager.FileSocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Started fresh in setUp for each test, serving that test's temporary folder.
	 */
	CameraStandIn cam;
	/**
	 * Polled with waitFor; true once DeviceLinkState reports the camera session up.
	 */
	Callable<Boolean> session = new Callable<Boolean>() {
		public Boolean call() {
			return DeviceLinkState.getInstance().getSessionState();
		}
	};

	@Before
	public void setUp() throws Exception {
		// The folder rule's root already exists here, since JUnit rules wrap @Before methods.
		cam = new CameraStandIn(folder.getRoot(), TestSupport.CAMERA_HOST);
		cam.start();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.closeCamera(cam);
	}

	/**
	 * Reads CameraStandIn's private mToken by reflection; the back test expects it to drop to 0
	 * once the app has ended its session.
	 */
	int camToken() throws Exception {
		Field token = CameraStandIn.class.getDeclaredField("mToken");
		token.setAccessible(true);
		return token.getInt(cam);
	}

	/**
	 * Idles the main looper after the click so posted work from it has run before the test checks.
	 */
	static void click(MainAct act, int id) {
		act.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(MainAct act) {
		return ((TextView) act.findViewById(R.id.topfunctionbar_title)).getText().toString();
	}

	@Test
	public void startOpensMainOnCameraTabAndSessionOnlyOnCameraWifi() throws Exception {
		// Aipro/cache is expected to exist before any activity is built.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Aipro/cache").isDirectory());
		// A non-camera network: the start screen must still move on to MainAct, but no session
		// opens.
		setWifi("\"HomeNet\"");
		ActivityController<StartAct2> screen = Robolectric.buildActivity(StartAct2.class).setup();
		StartAct2 start = screen.get();
		// away and back before the 2 s: the full 2 s count from the return
		Thread.sleep(1500);
		screen.pause().resume();
		Thread.sleep(1000);
		// This is 2.5 s after creation but only 1 s after the resume, so no MainAct yet; a timer
		// counted from creation would already have fired.
		assertNull(shadowOf(start).getNextStartedActivity());
		Thread.sleep(1500);
		// Now 2.5 s after the resume; idling runs the due delayed start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
		// HomeNet gives no session.
		assertFalse(DeviceLinkState.getInstance().getSessionState());

		// Quoted, as WifiInfo reports SSIDs; a camera network name here brings up a session,
		// polled next.
		setWifi("\"Renvevel-1\"");
		Robolectric.buildActivity(StartAct2.class).setup();
		assertTrue(waitFor(session));
		// Built from the intent the start screen sent, as the real launch would be.
		MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
		// Tag 1 is the remote tab; it is shown first and its title is in the top bar.
		Fragment remote = main.getSupportFragmentManager().findFragmentByTag("1");
		assertTrue(remote.isVisible());
		assertEquals(((MainFragment) remote).getTitle(), title(main));

		// back ends the camera's session (258) and closes the app
		click(main, R.id.topfunctionbar_back);
		assertTrue(main.isFinishing());
		// Polled, because the end-of-session command reaches the camera on a socket thread.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return camToken() == 0;
			}
		}));
	}

	@Test
	public void tabsSwitchAndBrowseWithoutSessionOnlyToasts() {
		// No camera Wi-Fi is set here, so there is no session, and browse should only toast.
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment remote = fm.findFragmentByTag("1");
		// Tags and buttons pair by index: Files is 0, Settings 2, remote 1. Ending on 1 returns to
		// the first tab.
		String[] tags = { "0", "2", "1" };
		int[] buttons = { R.id.fragment_item_file, R.id.fragment_item_setting, R.id.fragment_item_remote };
		for (int i = 0; i < tags.length; i++) {
			click(main, buttons[i]);
			Fragment shown = fm.findFragmentByTag(tags[i]);
			assertTrue(shown.isVisible());
			assertEquals(((MainFragment) shown).getTitle(), title(main));
			for (String other : tags) {
				Fragment f = fm.findFragmentByTag(other);
				// Every other tab is either not added yet (null) or hidden, so only one shows at a
				// time.
				assertTrue(f == shown || f == null || f.isHidden());
			}
		}
		// Switching back reuses the same remote fragment instance rather than creating a new one.
		assertSame(remote, fm.findFragmentByTag("1"));

		click(main, R.id.fragment_item_brower);
		// Without a session, browse shows this toast and starts nothing.
		assertEquals("请先连接设备wifi!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void linkListsCameraNetworksAndTapOpensSession() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// One home and one camera network are scanned; LinkAct lists only the camera one.
		ScanResult home = new ScanResult();
		home.SSID = "HomeNet";
		ScanResult camera = new ScanResult();
		camera.SSID = "Renvevel-2";
		shadowOf(wifi).setScanResults(Arrays.asList(home, camera));
		setWifi("\"HomeNet\"");
		LinkAct link = Robolectric.buildActivity(LinkAct.class).setup().get();
		ListView list = (ListView) link.findViewById(R.id.act_link_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Renvevel-2", list.getAdapter().getItem(0));

		// The tap alone brings no session; that waits for the network to report itself connected.
		shadowOf(list).performItemClick(0);
		assertFalse(DeviceLinkState.getInstance().getSessionState());
		// the phone joins the camera's network, as the system would report it
		setWifi("\"Renvevel-2\"");
		link.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		assertTrue(waitFor(session));
	}

	@Test
	public void wifiIsWatchedWhileActivitiesLive() {
		Context app = RuntimeEnvironment.getApplication();
		// While LinkAct is alive, a Wi-Fi-off broadcast makes the app send one wifi_close_state
		// broadcast.
		ActivityController<LinkAct> link = Robolectric.buildActivity(LinkAct.class).setup();
		Intent off = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
		app.sendBroadcast(off);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("wifi_close_state"));

		// After destroy, the same broadcast leaves the count at 1, so nothing is listening once
		// the activity is gone.
		link.pause().stop().destroy();
		app.sendBroadcast(off);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("wifi_close_state"));

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		// openWifi turns Wi-Fi on from off and reports true.
		assertTrue(DeviceWifiManager.getInstance().openWifi());
		assertTrue(wifi.isWifiEnabled());
	}

	/**
	 * Counts every intent with this action that the application has broadcast during the test.
	 */
	static int count(String action) {
		int n = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			n += action.equals(intent.getAction()) ? 1 : 0;
		}
		return n;
	}
}
