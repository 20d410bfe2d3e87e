/*
 * Tests PicturePlayerAct over three one-byte pictures, A, B and C, written to Aipro/ and loaded by
 * MediaLibrary before each test. The viewer is opened with one of three extras. PicIndexInList
 * pages through all pictures, PictrueLocation shows a single file, and IsCollect pages only
 * through pictures stored in the collect table. Titles are compared against MediaLibrary's picture
 * list, not fixed names. click idles the looper and returns the bar title, so one call both acts
 * and reads the result.
 */
package com.renvevel.aiproforremote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.manager.MediaLibrary;
import com.renvevel.aiproforremote.media.AiproMedia;
import com.renvevel.aiproforremote.widget.PagerViewEx;

import de.greenrobot.daoexample.Collect;
import de.greenrobot.daoexample.CollectDao;
import de.greenrobot.daoexample.DaoMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The picture viewer over three pictures in Aipro/: pages, wrap, bar taps, collected ones, share.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {
	Application mApp = Application.getInstance();
	ArrayList<AiproMedia> mPictures = MediaLibrary.getInstance().getPictureItems();

	@Before
	public void pictures() throws Exception {
		for (String name : new String[] { "A.JPG", "B.JPG", "C.JPG" }) {
			Files.write(new File(Environment.getExternalStorageDirectory(), "Aipro/" + name).toPath(), new byte[1]);
		}
		MediaLibrary.getInstance().loadMediaItems(mApp);
	}

	PicturePlayerAct open(Intent intent) {
		// setClass points the caller's intent at PicturePlayerAct, so each test only supplies the
		// extras.
		return Robolectric.buildActivity(PicturePlayerAct.class, intent.setClass(mApp, PicturePlayerAct.class)).setup().get();
	}

	/**
	 * Clicking the title itself changes nothing, so click(act, title id) just reads the current
	 * title.
	 */
	static String click(PicturePlayerAct act, int id) {
		act.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) act.findViewById(R.id.pictureplayerbar_title)).getText().toString();
	}

	String title(int i) {
		return mPictures.get(i).getTitle();
	}

	@Test
	public void nextAndPreviousWrapAndBackCloses() {
		// Starts at the last of three: next wraps 2 to 0, pre goes 0 back to 2, then 2 to 1.
		PicturePlayerAct act = open(new Intent().putExtra("PicIndexInList", 2));
		assertEquals(title(2), click(act, R.id.pictureplayerbar_title));
		assertEquals(title(0), click(act, R.id.pictureplayerbar_next));
		assertEquals(title(2), click(act, R.id.pictureplayerbar_pre));
		assertEquals(title(1), click(act, R.id.pictureplayerbar_pre));
		click(act, R.id.pictureplayerbar_back);
		assertTrue(act.isFinishing());
	}

	@Test
	public void locationShowsThatPictureAlone() {
		PicturePlayerAct act = open(new Intent().putExtra("PictrueLocation", mPictures.get(1).getLocation()));
		// A single-file view: the pager is gone, the lone picture view shows, and next is hidden
		// because there is nothing to page to.
		assertEquals(View.GONE, act.findViewById(R.id.pictureplayer_act_picturepage).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.pictureplayer_act_picture).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.pictureplayerbar_next).getVisibility());
		assertEquals(title(1), click(act, R.id.pictureplayerbar_title));
	}

	/**
	 * A down at downX and an up at upX 10 ms later, both at y 100; equal x makes a tap, a large
	 * gap a swipe.
	 */
	static void touch(PicturePlayerAct act, float downX, float upX) {
		act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 100, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, 100, 0));
	}

	@Test
	public void onlyALoneTapTogglesTheBar() {
		PicturePlayerAct act = open(new Intent().putExtra("PicIndexInList", 0));
		View bar = act.findViewById(R.id.act_pictureplayer_Pictureplayerbar);
		// A 40-pixel move still counts as a tap. The bar is unchanged at 400 ms and hidden by 600
		// ms, so the toggle waits somewhere in between for a possible second tap.
		touch(act, 300, 340);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.GONE, bar.getVisibility());
		// a swipe, then a double tap: no change
		touch(act, 300, 450);
		touch(act, 300, 300);
		touch(act, 300, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, bar.getVisibility());
		// A lone tap again shows the bar after the delay.
		touch(act, 300, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void collectKeepsOnlyCollectedPicturesInCollectOrder() {
		// nothing collected yet: an empty viewer, and share does nothing
		PicturePlayerAct empty = open(new Intent().putExtra("IsCollect", 1));
		// With nothing collected, the title stays empty and share starts no chooser.
		assertEquals("", click(empty, R.id.pictureplayerbar_share));
		assertNull(shadowOf(mApp).getNextStartedActivity());
		CollectDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(mApp, "db", null).getWritableDatabase())
				.newSession().getCollectDao();
		// Rows are inserted as C then A, each stored as title plus .JPG.
		dao.insert(new Collect(null, title(2) + ".JPG"));
		dao.insert(new Collect(null, title(0) + ".JPG"));
		PicturePlayerAct act = open(new Intent().putExtra("IsCollect", 1));
		PagerViewEx pager = (PagerViewEx) act.findViewById(R.id.pictureplayer_act_picturepage);
		// Two pages, in insertion order, C then A, not in the library's order.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(title(2), click(act, R.id.pictureplayerbar_title));
		assertEquals(title(0), click(act, R.id.pictureplayerbar_next));
	}

	@Test
	public void shareSendsTheCurrentPictureToTheChooser() {
		PicturePlayerAct act = open(new Intent().putExtra("PicIndexInList", 0));
		// Moves to picture 1, so the check shows that share takes the current page and not the one
		// opened with.
		click(act, R.id.pictureplayerbar_next);
		click(act, R.id.pictureplayerbar_share);
		Intent chooser = shadowOf(mApp).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, whose stream is a file URI for picture 1's location.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(mPictures.get(1).getLocation())), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
