// Stand-in (stubs/): replaces an outside library that can't be had here; see README.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Yixin share SDK's callback screen: hands the message it was opened with to
 * onReceiveMessageFromYX and closes.
 */
public class YixinHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onReceiveMessageFromYX(new YXMessage());
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
