/*
 * Receives callbacks from the Yixin sharing SDK and ignores every incoming message.
 */
package com.renvevel.aiproforremote.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/**
 * 易信第三方应用回调接口
 */
public class YXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
		// 来自易信的消息不做处理
	}

}
