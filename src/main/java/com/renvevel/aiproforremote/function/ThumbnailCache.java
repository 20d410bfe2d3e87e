package com.renvevel.aiproforremote.function;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The camera files' thumbnails fetched so far, by the name they were asked with.
 */
public class ThumbnailCache {
	private HashMap<String, Bitmap> mThumbMap = new HashMap<String, Bitmap>();

	private static class ThumbnailCacheProduce {
		static ThumbnailCache instance = new ThumbnailCache();
	}

	public static ThumbnailCache getInstance() {
		return ThumbnailCacheProduce.instance;
	}

	public synchronized void addThumbToCache(String name, Bitmap bitmap) {
		mThumbMap.put(name, bitmap);
	}

	public synchronized Bitmap getThumbFromCache(String name) {
		return mThumbMap.get(name);
	}
}
