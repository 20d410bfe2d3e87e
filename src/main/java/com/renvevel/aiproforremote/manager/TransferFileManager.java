package com.renvevel.aiproforremote.manager;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.GlobalConstant;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.transferobject.TransferObject;

import java.util.Vector;

/**
 * The queue of files asked of the camera, one at a time: the head is asked for, the file
 * socket's receiver takes its bytes, then the next goes.
 */
public class TransferFileManager {
	private static final String TAG = "Aipro-TransferFileManager";
	private void Logd(String msg){Application.Logd(TAG, msg);}

	public Vector<TransferObject> mTransferObjectList = new Vector<TransferObject>();
	// True from asking the camera for the head until it is done or dropped.
	boolean mbTransfering = false;

	private static class TransferFileManagerProduce {
		static TransferFileManager instance = new TransferFileManager();
	}

	public static TransferFileManager getInstance() {
		return TransferFileManagerProduce.instance;
	}

	/**
	 * Queues a file; it goes when those before it are done.
	 */
	public void addTransferObject(TransferObject transferObject) {
		mTransferObjectList.add(transferObject);
		startFileTransfer();
	}

	public synchronized TransferObject getCurrentTransferObject() {
		return mTransferObjectList.isEmpty() ? null : mTransferObjectList.get(0);
	}

	/**
	 * The camera gave no bytes (size 0): the head is dropped as failed.
	 */
	public void removeCurrentTranserObject() {
		transferFailBusy();
	}

	public synchronized void startFileTransfer() {
		FileSocketManager fileSocket = FileSocketManager.getInstance();
		// Busy while the head is asked for and a receiver lives to take its bytes: once the file
		// socket has closed, the head is asked for again.
		boolean bBusy = mbTransfering && fileSocket.receiverFileThread != null && fileSocket.receiverFileThread.isAlive();
		if (bBusy || mTransferObjectList.isEmpty() || !fileSocket.fileSocketIsOpen()) {
			return;
		}
		mbTransfering = true;
		TransferObject head = mTransferObjectList.get(0);
		Logd("startFileTransfer " + head.getName() + " -> " + head.getDownPath());
		fileSocket.startReceiverFile();
		if (head.getDownPath().equals("")) {
			AmbaDeviceCommand.getFileThumbnail(head.getName());
		} else {
			AmbaDeviceCommand.getFile(head.getName());
		}
	}

	/**
	 * The head's bytes are all in: a list file is read by DeviceAllInfo, a media file joins the
	 * library and the gallery.
	 */
	public void transferCompletely() {
		TransferObject done = dropCurrent();
		if (done != null) {
			String path = done.getDownPath();
			if (path.contains(GlobalConstant.FILEDOWN_PATH_CACHE)) {
				DeviceAllInfo.getInstance().keepFileList(path);
			} else if (!path.equals("")) {
				MediaLibrary.getInstance().addMediaItem(path);
				Application.getInstance().scanFileAsync(path);
				UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_LOCALMEDIA_ADDNEWMEDIA);
			}
		}
		startFileTransfer();
	}

	/**
	 * Called by the file socket's receiver, which ends just after: the next transfer waits for
	 * that, so that a fresh receiver reads its bytes.
	 */
	public void transferFail() {
		final Thread receiver = Thread.currentThread();
		failCurrent();
		new Thread() {
			public void run() {
				try {
					receiver.join(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startFileTransfer();
			}
		}.start();
	}

	/**
	 * The camera refused the head (nonzero rval).
	 */
	public void transferFailBusy() {
		failCurrent();
		startFileTransfer();
	}

	private void failCurrent() {
		TransferObject failed = dropCurrent();
		Logd("transfer fail " + (failed == null ? null : failed.getName()));
		UtilAssist.Util_SendBroadCast("File_Transfer_Fail");
	}

	private synchronized TransferObject dropCurrent() {
		mbTransfering = false;
		return mTransferObjectList.isEmpty() ? null : mTransferObjectList.remove(0);
	}
}
