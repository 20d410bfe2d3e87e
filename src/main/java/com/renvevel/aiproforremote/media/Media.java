package com.renvevel.aiproforremote.media;

/**
 * A local media file: its title, size in bytes and path.
 */
public abstract class Media {
	public static final int TYPE_PICTURE = 0;
	public static final int TYPE_VIDEO = 1;

	protected String mTitle;
	protected long mSize;
	protected String mLocation;

	public Media(String title, long size, String location) {
		mTitle = title;
		mSize = size;
		mLocation = location;
	}

	public String getTitle() {
		return mTitle;
	}

	public long getSize() {
		return mSize;
	}

	public String getLocation() {
		return mLocation;
	}

	public abstract int getType();

	/**
	 * The picture shown until the media's own is loaded.
	 */
	public abstract int getDefaultPictureResID();
}
