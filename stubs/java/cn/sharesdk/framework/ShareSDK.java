// Stand-in (stubs/): replaces an outside library that can't be had here; see README.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the sharing SDK: sharing goes through Android's own share chooser, so there is
 * nothing to set up.
 */
public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
