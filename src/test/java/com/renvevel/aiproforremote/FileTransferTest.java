/*
 * Tests downloads from CameraStandIn, which serves each file put in mRoot as /tmp/fuse_d/<name>.
 * open empties the TransferFileManager queue, starts the camera, and opens both the command socket
 * and the file socket. It then waits until the session and the file socket are up. Each test asks
 * for files through DeviceAllInfo, TransferFileManager, AmbaDeviceCommand or MainAct. It follows
 * the outcome through the app's broadcasts, read back from the Robolectric shadow, and through the
 * files that land under Aipro on external storage.
 */
package com.renvevel.aiproforremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.renvevel.aiproforremote.activity.MainAct;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.SharedPreferencesDeal;
import com.renvevel.aiproforremote.function.ThumbnailCache;
import com.renvevel.aiproforremote.manager.CommandSocketManager;
import com.renvevel.aiproforremote.manager.FileSocketManager;
import com.renvevel.aiproforremote.manager.MediaLibrary;
import com.renvevel.aiproforremote.manager.TransferFileManager;
import com.renvevel.aiproforremote.media.AiproMedia;
import com.renvevel.aiproforremote.transferobject.TransferObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.CameraStandIn;

/**
 * Downloads from the camera stand-in over both sockets: files, thumbnails, failures, the photo
 * dialog, list files, record lists; and the local media library.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
	static final String NEWMEDIA = MessageName.BROADCAST_LOCALMEDIA_ADDNEWMEDIA;
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	File mRoot;
	CameraStandIn mCam;
	Application mApp = Application.getInstance();
	/**
	 * This is the folder where downloads are saved and where the media library looks.
	 */
	File mAipro = new File(Environment.getExternalStorageDirectory(), "Aipro");

	@Before
	public void open() throws Exception {
		// The manager is a singleton, so its queue is emptied before each test.
		TransferFileManager.getInstance().mTransferObjectList.clear();
		mRoot = mTmp.newFolder();
		mCam = new CameraStandIn(mRoot, TestSupport.CAMERA_HOST);
		mCam.start();
		CommandSocketManager.getInstance().openCommandSocket();
		FileSocketManager.getInstance().openFileSocket();
		assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DeviceLinkState.getInstance().getSessionState() && FileSocketManager.getInstance().fileSocketIsOpen();
			}
		}));
	}

	@After
	public void close() throws Exception {
		TestSupport.closeCamera(mCam);
	}

	byte[] put(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// The generator is seeded with the size, so each file's bytes look random but repeat from
		// run to run.
		new Random(size).nextBytes(data);
		Files.write(new File(mRoot, name).toPath(), data);
		return data;
	}

	ArrayList<Intent> sent(String action) {
		ArrayList<Intent> sent = new ArrayList<Intent>();
		for (Intent intent : new ArrayList<Intent>(shadowOf(mApp).getBroadcastIntents())) {
			if (intent.getAction().equals(action)) {
				sent.add(intent);
			}
		}
		return sent;
	}

	// waits for the n-th broadcast of action and its delivery
	void await(final String action, final int n) throws Exception {
		assertTrue(action, TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sent(action).size() >= n;
			}
		}));
		// A sent broadcast is not yet delivered. The 50 ms sleep and the main looper idle let the
		// receivers run before the test checks their effects.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean has(ArrayList<AiproMedia> items, File file) {
		for (AiproMedia item : items) {
			// A match needs the library's location to equal the file's path exactly.
			if (item.getLocation().equals(file.getPath())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void cameraFileArrivesWholeInAiproAndLibrary() throws Exception {
		// Application.init made Aipro/cache/; the library reads Aipro/
		assertTrue(new File(mAipro, "cache").isDirectory());
		File old = new File(mAipro, "OLD.MP4");
		Files.write(old.toPath(), new byte[10]);
		// The library loads before BIG.JPG exists, so finding that picture below shows the
		// download added it.
		MediaLibrary.getInstance().loadMediaItems(mApp);
		assertTrue(has(MediaLibrary.getInstance().getVideoItems(), old));
		// larger than the receiver's buffer: several reads
		byte[] data = put("BIG.JPG", 2500000);
		// One camera path queues one download into Aipro under the same name.
		DeviceAllInfo.getInstance().addTransferTask(new String[] { "/tmp/fuse_d/BIG.JPG" });
		await(NEWMEDIA, 1);
		File got = new File(mAipro, "BIG.JPG");
		// Byte-for-byte equality shows that the several reads were joined in order, with nothing
		// lost.
		assertArrayEquals(data, Files.readAllBytes(got.toPath()));
		assertTrue(has(MediaLibrary.getInstance().getPictureItems(), got));
		// Exactly one scan request is sent, for the one new file.
		assertEquals(1, sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).size());
		// the progress rises chunk by chunk to the whole size
		ArrayList<Intent> progress = sent(MessageName.BROADCAST_DOWNLOADING);
		assertTrue(progress.size() > 1);
		// The last progress value equals the file length, 2500000.
		assertEquals(data.length, progress.get(progress.size() - 1).getIntExtra(MessageName.KEY_INT, 0));
	}

	@Test
	public void thumbnailLandsInCache() throws Exception {
		put("T.MP4", 100);
		// An empty downPath makes this a thumbnail, kept in ThumbnailCache under its camera path.
		TransferFileManager.getInstance().addTransferObject(new TransferObject("/tmp/fuse_d/T.MP4", ""));
		await("com.renvevel.aiproforremote.image.success", 1);
		assertNotNull(ThumbnailCache.getInstance().getThumbFromCache("/tmp/fuse_d/T.MP4"));
		// A thumbnail is not announced as new media.
		assertEquals(0, sent(NEWMEDIA).size());
	}

	@Test
	public void refusedOrEmptyFileIsDroppedAndTheNextRuns() throws Exception {
		put("EMPTY.JPG", 0);
		byte[] data = put("OK.MP4", 5000);
		// NONE.JPG was never put and EMPTY.JPG has no bytes, so both fail, while OK.MP4 behind
		// them still downloads.
		DeviceAllInfo.getInstance().addTransferTask(
				new String[] { "/tmp/fuse_d/NONE.JPG", "/tmp/fuse_d/EMPTY.JPG", "/tmp/fuse_d/OK.MP4" });
		await(NEWMEDIA, 1);
		// There are two failures, one for each of the first two paths.
		assertEquals(2, sent("File_Transfer_Fail").size());
		assertArrayEquals(data, Files.readAllBytes(new File(mAipro, "OK.MP4").toPath()));
		assertFalse(new File(mAipro, "NONE.JPG").exists());
		// Failed and finished transfers alike leave the queue.
		assertTrue(TransferFileManager.getInstance().mTransferObjectList.isEmpty());
		// with Aipro/ gone the file can't be created: that fails too
		assertTrue(mAipro.renameTo(new File(mAipro.getPath() + ".old")));
		DeviceAllInfo.getInstance().addTransferTask(new String[] { "/tmp/fuse_d/OK.MP4" });
		// This is the third failure overall, counting the two above.
		await("File_Transfer_Fail", 3);
		assertTrue(TransferFileManager.getInstance().mTransferObjectList.isEmpty());
	}

	/**
	 * Returns null unless the latest dialog shown is a ProgressDialog.
	 */
	ProgressDialog progressDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog ? (ProgressDialog) dialog : null;
	}

	@Test
	public void photoJustTakenIsSavedUnderDialogWhenPreferenceOn() throws Exception {
		Robolectric.buildActivity(MainAct.class).create();
		// With download_by_takePhoto off, the photo is taken but not downloaded, so no progress
		// dialog appears.
		SharedPreferencesDeal.getInstance().setKeyValue("download_by_takePhoto", false);
		AmbaDeviceCommand.TakePhotoByUser();
		await("TAKE_PHOTO_OVER", 1);
		assertNull(progressDialog());
		SharedPreferencesDeal.getInstance().setKeyValue("download_by_takePhoto", true);
		AmbaDeviceCommand.TakePhotoByUser();
		await("TAKE_PHOTO_OVER", 2);
		// With the preference on, the finished photo is downloaded under a progress dialog.
		assertNotNull(progressDialog());
		await(NEWMEDIA, 1);
		// The dialog closes once the download has been announced as new media.
		assertFalse(progressDialog().isShowing());
		// only the second photo is saved, and its size sized the dialog
		String photo = sent("TAKE_PHOTO_OVER").get(1).getStringExtra(MessageName.KEY_STRING).substring(12);
		assertArrayEquals(Files.readAllBytes(new File(mRoot, photo).toPath()), Files.readAllBytes(new File(mAipro, photo).toPath()));
		// The dialog's maximum came from the size broadcast sent by TransferObject.setSize, so it
		// equals the file length in bytes.
		assertEquals(new File(mRoot, photo).length(), progressDialog().getMax());
		// The progress reached the maximum, so the dialog followed the download to its end.
		assertEquals(progressDialog().getMax(), progressDialog().getProgress());
		// Only one new-media broadcast was sent, so the first photo was never downloaded.
		assertEquals(1, sent(NEWMEDIA).size());
	}

	@Test
	public void photoListNamesAreKept() throws Exception {
		put("LIST1.JPG", 10);
		put("LIST2.MP4", 10);
		AmbaDeviceCommand.getPhotoFile();
		await(MessageName.BROADCAST_GET_SYNCFILELIST_COMPLETELY, 1);
		// The list reply is kept as cache/photo.txt.
		assertTrue(new File(mAipro, "cache/photo.txt").isFile());
		assertTrue(DeviceAllInfo.getInstance().getSyncFileList().contains("/tmp/fuse_d/LIST1.JPG"));
		// The JPG enters the sync list and the MP4 does not.
		assertFalse(DeviceAllInfo.getInstance().getSyncFileList().contains("/tmp/fuse_d/LIST2.MP4"));
	}

	@Test
	public void recordListIsAskedThenEachFileQueued() throws Exception {
		put("R1.MP4", 100);
		put("R2.MP4", 200);
		File list = mTmp.newFile("record.txt");
		// The paths are separated by ';', as parseRecordFile reads them.
		Files.write(list.toPath(), "/tmp/fuse_d/R1.MP4;/tmp/fuse_d/R2.MP4".getBytes());
		Robolectric.buildActivity(MainAct.class).create().get().parseRecordFile(list.getPath());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm dialog's message gives how many files there are, here 2.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2"));
		// Confirming queues both files, and two new-media broadcasts mean both arrived.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(NEWMEDIA, 2);
		// Sizes of 100 and 200 show that each file came whole under its own name.
		assertEquals(100, new File(mAipro, "R1.MP4").length());
		assertEquals(200, new File(mAipro, "R2.MP4").length());
	}
}
