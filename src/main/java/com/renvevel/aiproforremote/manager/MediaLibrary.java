/*
 * Keeps two lists, pictures and videos, of the .jpg and .mp4 files in the download folder.
 * loadMediaItems rebuilds both lists from the folder. addMediaItem adds one file by the ending of
 * its name and skips other kinds and paths already listed. The getters return the lists
 * themselves.
 */
package com.renvevel.aiproforremote.manager;

import android.content.Context;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.GlobalConstant;
import com.renvevel.aiproforremote.media.AiproMedia;
import com.renvevel.aiproforremote.media.Media;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures (.jpg) and videos (.mp4) downloaded into Aipro/.
 */
public class MediaLibrary {
	private ArrayList<AiproMedia> mPictureItems = new ArrayList<AiproMedia>();
	private ArrayList<AiproMedia> mVideoItems = new ArrayList<AiproMedia>();

	private static class MediaLibraryProduce {
		static MediaLibrary instance = new MediaLibrary();
	}

	public static MediaLibrary getInstance() {
		return MediaLibraryProduce.instance;
	}

	public synchronized void loadMediaItems(Context context) {
		mPictureItems.clear();
		mVideoItems.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves both lists
		// empty.
		File[] files = new File(FileSystemManager.getInstance().getPath(GlobalConstant.FILEDOWN_PATH)).listFiles();
		if (files != null) {
			for (File file : files) {
				addMediaItem(file.getPath());
			}
		}
	}

	public ArrayList<AiproMedia> getPictureItems() {
		return mPictureItems;
	}

	public ArrayList<AiproMedia> getVideoItems() {
		return mVideoItems;
	}

	/**
	 * Adds a downloaded file once; other kinds of files are left out.
	 */
	public synchronized void addMediaItem(String path) {
		final File file = new File(path);
		final String name = file.getName();
		final boolean bPicture = name.endsWith(GlobalConstant.MEDIA_JPG_SYMBOL) || name.endsWith(GlobalConstant.MEDIA_JPG_SYMBOL_EX);
		boolean bVideo = name.endsWith(GlobalConstant.MEDIA_MP4_SYMBOL) || name.endsWith(GlobalConstant.MEDIA_MP4_SYMBOL_EX);
		ArrayList<AiproMedia> list = bPicture ? mPictureItems : mVideoItems;
		// A file of neither kind returns here, so the video list picked above is left untouched.
		if (!bPicture && !bVideo) {
			return;
		}
		// Duplicates are matched by full path, so downloading the same file again adds no second
		// entry.
		for (AiproMedia item : list) {
			if (item.getLocation().equals(path)) {
				return;
			}
		}
		list.add(new AiproMedia(new Media(name, file.length(), path) {
			@Override
			public int getType() {
				// bPicture is captured from this call and fixes the type of this entry.
				return bPicture ? TYPE_PICTURE : TYPE_VIDEO;
			}

			@Override
			public int getDefaultPictureResID() {
				return R.drawable.ic_launcher;
			}
		}));
	}
}
