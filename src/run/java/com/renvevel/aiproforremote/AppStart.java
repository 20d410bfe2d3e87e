/*
 * Starts CameraStandIn on TestSupport.CAMERA_HOST, gives the player shadow a length for the live
 * stream, and sets the Wi-Fi. It then builds the splash activity and waits until the splash
 * finishes with a session up. The activity the splash started is built from the same intent, and
 * the run waits until the Camera tab's player reports playing. The visible texts of each screen
 * are printed. The results of the waits are ignored, so a timeout still prints whatever was on
 * screen.
 */
package com.renvevel.aiproforremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevel.aiproforremote.activity.MainAct;
import com.renvevel.aiproforremote.activity.StartAct2;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.MoboplayerVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.CameraStandIn;

/**
 * The start (mvn -B -q test -Pstart): the camera stand-in on 127.0.0.1, the phone on the camera's
 * Wi-Fi, the splash, then the main screen once the session is up. Prints what the screen shows;
 * asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		CameraStandIn camera = new CameraStandIn(new File("target/camera"), TestSupport.CAMERA_HOST);
		camera.start();
		// nothing decodes video here: the live stream is known to the player shadow as 10 minutes
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtsp://" + TestSupport.CAMERA_HOST + "/live"),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		// The quoted form matches what WifiInfo.getSSID returns for a named network.
		TestSupport.setWifi("\"Renvevel-Cam\"");

		final Activity splash = Robolectric.buildActivity(StartAct2.class).setup().get();
		print(splash);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing() && DeviceLinkState.getInstance().getSessionState();
			}
		});
		// MainAct is built from the intent the splash really started, so it receives whatever the
		// splash put in that intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		final MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
		// The player is a private field of RemoteFragment, so it is read by reflection from the
		// fragment tagged "1".
		final Field player = Class.forName("com.renvevel.aiproforremote.fragment.RemoteFragment").getDeclaredField("mVideoPlayer");
		player.setAccessible(true);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				MoboplayerVideoPlayer videoPlayer = (MoboplayerVideoPlayer) player.get(main.getSupportFragmentManager().findFragmentByTag("1"));
				// The field is null until the fragment has made its player, and the check allows
				// for that.
				return videoPlayer != null && videoPlayer.isplay();
			}
		});
		print(main);
		MoboplayerVideoPlayer videoPlayer = (MoboplayerVideoPlayer) player.get(main.getSupportFragmentManager().findFragmentByTag("1"));
		System.out.println("session: " + DeviceLinkState.getInstance().getSessionState()
				+ ", live view playing: " + (videoPlayer != null && videoPlayer.isplay()));
		camera.stop();
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView(), "  ");
	}

	static void printTexts(View view, String indent) {
		// GONE and INVISIBLE views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Buttons are TextViews too, so their labels print. The indent never grows, so the
			// output is one flat list.
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
