/*
 * Deletes files by path, through one lazily made instance.
 */
package com.renvevel.aiproforremote.function;

import java.io.File;

/**
 * File helpers for the transfers.
 */
public class FileUtils {
	private static class FileUtilsProduce {
		static FileUtils instance = new FileUtils();
	}

	public static FileUtils getInstance() {
		return FileUtilsProduce.instance;
	}

	public boolean deleteFile(String path) {
		// Returns false when the file is missing or could not be removed.
		return new File(path).delete();
	}
}
