package com.renvevel.aiproforremote.manager;

import android.os.Environment;

import com.renvevel.aiproforremote.app.GlobalConstant;

import java.io.File;

/**
 * The app's folders on external storage: Aipro/ for downloads, Aipro/cache/ for list files.
 */
public class FileSystemManager {
	private static class FileSystemManagerProduce {
		static FileSystemManager instance = new FileSystemManager();
	}

	public static FileSystemManager getInstance() {
		return FileSystemManagerProduce.instance;
	}

	public void init() {
		new File(getPath(GlobalConstant.FILEDOWN_PATH_CACHE)).mkdirs();
	}

	/**
	 * A path under external storage, e.g. getPath("Aipro/") + name.
	 */
	public String getPath(String relative) {
		return Environment.getExternalStorageDirectory().getPath() + GlobalConstant.DIRECOTRY_SYMBOL + relative;
	}
}
