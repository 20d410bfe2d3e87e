package com.renvevel.aiproforremote.data;

import com.renvevel.aiproforremote.app.GlobalConstant;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.manager.FileSystemManager;
import com.renvevel.aiproforremote.manager.TransferFileManager;
import com.renvevel.aiproforremote.transferobject.TransferObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * What the app knows of the camera: its list files' contents, paths it reported, the file
 * socket's state; and the downloads asked of it.
 */
public class DeviceAllInfo {
	private static final String CAMERA_ROOT = "/tmp/fuse_d/";

	// List file name (e.g. "photo.txt") -> the camera paths it names.
	private LinkedHashMap<String, String[]> mFileLists = new LinkedHashMap<String, String[]>();
	String mRecordFilePath;
	boolean mbGetRecordFile = false;
	String mCurrentPath;
	boolean mbFileSocketOpen = false;

	private static class DeviceAllInfoProduce {
		static DeviceAllInfo instance = new DeviceAllInfo();
	}

	public static DeviceAllInfo getInstance() {
		return DeviceAllInfoProduce.instance;
	}

	/**
	 * Downloads the photo just taken into Aipro/.
	 */
	public void addPicture(String name) {
		addTransferTask(new String[] { name });
	}

	/**
	 * Downloads each named camera file into Aipro/ under its own name.
	 */
	public void addTransferTask(String[] names) {
		String dir = FileSystemManager.getInstance().getPath(GlobalConstant.FILEDOWN_PATH);
		for (String name : names) {
			name = name.trim();
			if (name.length() != 0) {
				addTransfer(name, dir + new File(name).getName());
			}
		}
	}

	/**
	 * Downloads the camera's list file into Aipro/cache/; keepFileList reads it when it is in.
	 */
	public void downloadFileList(String listName) {
		addTransfer(CAMERA_ROOT + listName, FileSystemManager.getInstance().getPath(GlobalConstant.FILEDOWN_PATH_CACHE) + listName);
	}

	public synchronized void keepFileList(String localPath) {
		String listName = new File(localPath).getName();
		String content = UtilAssist.ReadTxtFile(localPath);
		mFileLists.put(listName, content == null || content.trim().length() == 0 ? new String[0] : content.trim().split(";"));
		UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_GET_SYNCFILELIST_COMPLETELY, listName);
	}

	/**
	 * Forgets the lists fetched so far: the camera's files may have changed since.
	 */
	public synchronized void clearFileLists() {
		mFileLists.clear();
	}

	/**
	 * The camera paths named by the list files fetched so far, each list as last fetched.
	 */
	public synchronized ArrayList<String> getSyncFileList() {
		ArrayList<String> files = new ArrayList<String>();
		for (String[] list : mFileLists.values()) {
			files.addAll(Arrays.asList(list));
		}
		return files;
	}

	public void setRecordFilePath(String path) {
		mRecordFilePath = path;
	}

	public void setbGetRecordFile(boolean bGetRecordFile) {
		mbGetRecordFile = bGetRecordFile;
	}

	public void setCurrentPath(String path) {
		mCurrentPath = path;
	}

	public void setFileSocketOpenState(boolean bOpen) {
		mbFileSocketOpen = bOpen;
	}

	private void addTransfer(String name, String downPath) {
		TransferFileManager.getInstance().addTransferObject(new TransferObject(name, downPath));
	}
}
