// Stand-in (stubs/): replaces an outside library that can't be had here; see README.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the sharing SDK's one-key share: shows Android's share chooser with the title,
 * text, link and picture given.
 */
public class OnekeyShare {
	private String mTitle;
	private String mText;
	private String mTitleUrl;
	private String mImagePath;
	private Object mCallback;

	public Object getCallback() {
		return mCallback;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setTitleUrl(String titleUrl) {
		mTitleUrl = titleUrl;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		send.putExtra(Intent.EXTRA_TEXT, mTitleUrl == null || mTitleUrl.length() == 0 ? mText : mText + " " + mTitleUrl);
		if (mImagePath != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mImagePath)));
		} else {
			send.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(send, mTitle);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
