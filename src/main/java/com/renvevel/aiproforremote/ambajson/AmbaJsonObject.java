package com.renvevel.aiproforremote.ambajson;

import com.renvevel.aiproforremote.app.Application;

/**
 * One camera reply, as JsonParse reads it.
 */
public class AmbaJsonObject {
	static final String TAG = "Aipro-AmbaJsonObject";
	public int mMsgId;
	public int mReturnValue;
	public String mstrParam = "";
	public int miParam;		//param as a number, 0 when it is none
	public String mstrType = "";
	public int mSize;
	public String mPwd = "";

	public void printfObject() {
		Application.Logd(TAG, "msg_id=" + mMsgId + " rval=" + mReturnValue + " param=" + mstrParam
				+ " type=" + mstrType + " size=" + mSize + " pwd=" + mPwd);
	}
}
