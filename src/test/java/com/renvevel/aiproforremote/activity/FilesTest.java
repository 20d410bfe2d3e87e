/*
 * Tests the Files tab and the Preview camera browser. Files written into Aipro/ are loaded through
 * MediaLibrary and shown in the tab, and taps start the picture or video viewer with the expected
 * extras. The second test starts a CameraStandIn over a temporary folder and opens the command and
 * file sockets. It then waits for the session and file socket, lists the camera's files in
 * Preview, downloads one into Aipro/, and lists again after the folder changes. Each socket-driven
 * step is polled with TestSupport.waitFor, because replies arrive on other threads and reach the
 * UI only when the main looper runs.
 */
package com.renvevel.aiproforremote.activity;

import static com.renvevel.aiproforremote.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.TestSupport;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.manager.CommandSocketManager;
import com.renvevel.aiproforremote.manager.FileSocketManager;
import com.renvevel.aiproforremote.manager.MediaLibrary;
import com.renvevel.aiproforremote.manager.TransferFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.CameraStandIn;

/**
 * The Files tab over Aipro/, and the camera browser that downloads into it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	/**
	 * Holds the camera's files for the socket test; each test gets a fresh folder, deleted
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	/**
	 * The app's local media folder; the tests write into it directly, and the download check reads
	 * the received file's length here.
	 */
	File mAipro = new File(Environment.getExternalStorageDirectory(), "Aipro");

	/**
	 * Idles the main looper after the click so posted work, such as the tab switch, has run before
	 * the list is looked up.
	 */
	static ListView filesTab(MainAct main) {
		main.findViewById(R.id.fragment_item_file).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.fragment_fileres_list);
	}

	/**
	 * True once row i's thumbnail holds a bitmap; row i must already be laid out, or getChildAt
	 * returns null, and the drawable must be a BitmapDrawable for the cast.
	 */
	static boolean thumb(ListView list, int i) {
		return ((BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.item_preview_thumb)).getDrawable()).getBitmap() != null;
	}

	@Test
	public void filesTabListsAndOpensPictureAndVideo() throws Exception {
		// Content does not matter to these checks; only names, order and the intents' extras are
		// compared.
		Files.write(new File(mAipro, "V.MP4").toPath(), new byte[1]);
		Files.write(new File(mAipro, "P.JPG").toPath(), new byte[1]);
		// Loaded before MainAct is built, so the tab has both items when it first shows.
		MediaLibrary.getInstance().loadMediaItems(Application.getInstance());
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		ListView list = filesTab(main);
		assertEquals(2, list.getCount());
		// The picture comes first even though the video was written first.
		assertEquals("P.JPG", list.getItemAtPosition(0));
		// Position 0 is the picture; the expected intent opens PicturePlayerAct with
		// PicIndexInList 0.
		list.performItemClick(null, 0, 0);
		Intent picture = shadowOf(main).getNextStartedActivity();
		assertEquals(PicturePlayerAct.class.getName(), picture.getComponent().getClassName());
		assertEquals(0, picture.getIntExtra("PicIndexInList", -1));
		// Position 1 is the video; it opens CloudLivePayerAct with the local path as play URL and
		// islive false. The default of true in the read means a missing extra fails the check.
		list.performItemClick(null, 1, 1);
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(CloudLivePayerAct.class.getName(), video.getComponent().getClassName());
		assertEquals(new File(mAipro, "V.MP4").getPath(), video.getStringExtra("intent-extra_playurl"));
		assertFalse(video.getBooleanExtra("intent-extra_islive", true));
	}

	@Test
	public void previewShowsCameraFilesAndATapDownloadsOne() throws Exception {
		// The camera serves this folder with a 300-byte video and a 200-byte picture, so the
		// downloaded size identifies which file came.
		File root = mTmp.newFolder();
		Files.write(new File(root, "C1.MP4").toPath(), new byte[300]);
		Files.write(new File(root, "C2.JPG").toPath(), new byte[200]);
		CameraStandIn cam = new CameraStandIn(root, TestSupport.CAMERA_HOST);
		cam.start();
		CommandSocketManager.getInstance().openCommandSocket();
		FileSocketManager.getInstance().openFileSocket();
		final ListView tab = filesTab(Robolectric.buildActivity(MainAct.class).setup().get());
		// Empty before any session, so the later count of 1 is the download alone.
		assertEquals(0, tab.getCount());
		// Both the session and the file socket must be up, since browsing and downloading need
		// each.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DeviceLinkState.getInstance().getSessionState() && FileSocketManager.getInstance().fileSocketIsOpen();
			}
		}));
		// Preview is built only after the session is up; its list fills later from the camera's
		// replies.
		final ListView list = (ListView) Robolectric.buildActivity(Preview.class).setup().get()
				.findViewById(R.id.act_preview_list);
		// the three lists name both files, each once, and both thumbnails come
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Nothing lays the list out on its own here, so each poll measures it and lays it
				// out at 480x800 to create row views; otherwise getChildCount stays 0.
				list.measure(0, 0);
				list.layout(0, 0, 480, 800);
				return list.getCount() == 2 && list.getChildCount() == 2 && thumb(list, 0) && thumb(list, 1);
			}
		}));
		// The name view shows the bare file name, while the adapter item carries the camera path.
		assertEquals("C1.MP4", ((TextView) list.getChildAt(0).findViewById(R.id.item_preview_name)).getText().toString());
		// Tapping row 1, C2.JPG, starts a download; the Files tab built earlier picks it up once
		// it lands, which the next poll waits for.
		list.performItemClick(null, 1, 1);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tab.getCount() == 1;
			}
		}));
		assertEquals("C2.JPG", tab.getItemAtPosition(0));
		// 200 bytes is the camera copy's full length, so the whole file came across.
		assertEquals(200, new File(mAipro, "C2.JPG").length());
		// the camera's files change: browsing again lists only what it holds now
		new File(root, "C1.MP4").delete();
		new File(root, "C2.JPG").delete();
		Files.write(new File(root, "C3.JPG").toPath(), new byte[100]);
		final ListView again = (ListView) Robolectric.buildActivity(Preview.class).setup().get()
				.findViewById(R.id.act_preview_list);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the command queue and the transfer list to drain as well as for a row,
				// so the count checked next is the final list and not a partial one.
				return CommandControl.getInstance().commandList.isEmpty()
						&& TransferFileManager.getInstance().mTransferObjectList.isEmpty() && again.getCount() > 0;
			}
		}));
		assertEquals(1, again.getCount());
		// Items are camera-side paths; only C3.JPG remains, so nothing from the first browse
		// lingers.
		assertEquals("/tmp/fuse_d/C3.JPG", again.getItemAtPosition(0));
		TestSupport.closeCamera(cam);
	}
}
