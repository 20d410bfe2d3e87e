package com.renvevel.aiproforremote.media;

/**
 * A media file of the library: the title shown is the file name without its extension.
 */
public class AiproMedia {
	private Media mMedia;

	public AiproMedia(Media media) {
		mMedia = media;
	}

	public String getTitle() {
		String title = mMedia.getTitle();
		int dot = title.lastIndexOf('.');
		return dot > 0 ? title.substring(0, dot) : title;
	}

	public String getLocation() {
		return mMedia.getLocation();
	}

	public long getSize() {
		return mMedia.getSize();
	}

	public int getType() {
		return mMedia.getType();
	}

	public int getDefaultPictureResID() {
		return mMedia.getDefaultPictureResID();
	}

	/**
	 * A picture opens in full in the picture player.
	 */
	public boolean isHaveExpandPicture() {
		return mMedia.getType() == Media.TYPE_PICTURE;
	}
}
