/*
 * Tests CloudLivePayerAct on the camera's RTSP live view and on a local file. play registers a
 * media duration with ShadowMediaPlayer for the URL before the activity is built, then idles the
 * looper so preparing can finish. The tests tap the activity's package-visible views and read its
 * VideoPlayer's state directly. drop simulates a user releasing a seek bar at a given progress.
 */
package com.renvevel.aiproforremote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * The full-screen player (CloudLivePayerAct over VideoPlayer) on the camera's live view and on a
 * local video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	static ActivityController<CloudLivePayerAct> play(String url, boolean live, int duration) {
		// Registered before setup, because the player is given the URL while the activity starts;
		// the 0 is the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudLivePayerAct.class)
				.putExtra("intent-extra_playurl", url).putExtra("intent-extra_islive", live);
		ActivityController<CloudLivePayerAct> screen = Robolectric.buildActivity(CloudLivePayerAct.class, intent).setup();
		idle();
		return screen;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void drop(SeekBar bar, int progress) {
		// setProgress does not fire onStopTrackingTouch, so it is called by hand; the activity
		// acts on release.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle();
	}

	@Test
	public void liveStopsAndPlaysAgainAndExitCloses() {
		// A 600000 ms duration for the live URL; live mode shows take-photo and hides the time
		// bar.
		CloudLivePayerAct act = play("rtsp://" + TestSupport.CAMERA_HOST + "/live", true, 600000).get();
		assertTrue(act.mVideoPlayer.isplay());
		assertEquals(View.VISIBLE, act.iv_takePhoto.getVisibility());
		assertEquals(View.GONE, act.rl_seekbar_time.getVisibility());
		act.iv_plaOrPause.performClick();
		assertFalse(act.mVideoPlayer.isplay());
		act.iv_plaOrPause.performClick();
		// Idles so the restart has finished before playing is checked.
		idle();
		assertTrue(act.mVideoPlayer.isplay());
		// a tap toggles the bars
		act.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, act.mBaseVideoPlayerBar.getVisibility());
		// Exit finishes the activity and stops playback.
		act.findViewById(R.id.videoplayerbar_exit).performClick();
		assertTrue(act.isFinishing());
		assertFalse(act.mVideoPlayer.isplay());
	}

	@Test
	public void localVideoPausesSeeksAndPlaysToItsEnd() {
		String file = new File(Environment.getExternalStorageDirectory(), "Aipro/a.mp4").getPath();
		// A 10000 ms file; the time bar's max is expected to match it.
		ActivityController<CloudLivePayerAct> screen = play(file, false, 10000);
		CloudLivePayerAct act = screen.get();
		assertEquals(View.GONE, act.iv_takePhoto.getVisibility());
		assertEquals(View.VISIBLE, act.rl_seekbar_time.getVisibility());
		assertEquals(10000, act.sb_time.getMax());
		act.iv_plaOrPause2.performClick();
		assertFalse(act.mVideoPlayer.isplay());
		// away and back while paused: the rebuilt player plays, and a tap pauses it
		screen.pause().stop().restart().start().resume();
		idle();
		// It plays after coming back, even though it was paused before leaving.
		assertTrue(act.mVideoPlayer.isplay());
		act.iv_plaOrPause2.performClick();
		assertFalse(act.mVideoPlayer.isplay());
		act.iv_plaOrPause2.performClick();
		assertTrue(act.mVideoPlayer.isplay());
		// Dropped at 6500 ms, the player reports 6000, so the seek target is not the raw progress.
		drop(act.sb_time, 6500);
		assertEquals(6000, act.mVideoPlayer.getCurrentTime());

		act.iv_volumn.performClick();
		assertEquals(View.VISIBLE, act.rl_seekbar_volumn.getVisibility());
		// The volume bar at 100 sets the music stream to the activity's maxVolume.
		drop(act.sb_volumn, 100);
		assertEquals(act.maxVolume, act.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		act.iv_alpha.performClick();
		act.sb_alpha.setProgress(100);
		// The alpha bar at 100 gives a background alpha of 200.
		assertEquals(200, act.rl_alpha.getBackground().getAlpha());

		// Five more seconds carry playback from 6000 past the 10000 end. After that isFinish is
		// set, and the time bar is reset to 0 and disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(act.isFinish);
		assertEquals(0, act.sb_time.getProgress());
		assertFalse(act.sb_time.isEnabled());
	}
}
