package com.renvevel.aiproforremote.transferobject;

import android.content.Intent;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;

/**
 * One file asked of the camera: its name there, where it goes (downPath "" keeps it in memory as
 * a thumbnail) and its size from the camera's reply (0 until then).
 */
public class TransferObject {
	private String mName;
	private String mDownPath;
	private long mSize = 0;

	public TransferObject(String name, String downPath) {
		mName = name;
		mDownPath = downPath;
	}

	public String getName() {
		return mName;
	}

	public String getDownPath() {
		return mDownPath;
	}

	public long getSize() {
		return mSize;
	}

	/**
	 * The size of a file download also sizes Application's photo dialog.
	 */
	public void setSize(long size) {
		mSize = size;
		if (!mDownPath.equals("")) {
			Intent intent = new Intent(MessageName.BROADCAST_DOWNLOAD_SIZE);
			intent.putExtra(MessageName.KEY_INT, (int) size);
			Application.getInstance().sendBroadcast(intent);
		}
	}
}
