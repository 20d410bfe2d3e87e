/*
 * Turns one reply string into an AmbaJsonObject using the opt getters of org.json. A missing key
 * therefore gives 0 or an empty string instead of an exception.
 */
package com.renvevel.aiproforremote.ambajson;

import com.renvevel.aiproforremote.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {
	static final String TAG = "Aipro-JsonParse";

	//an unreadable reply gives an object with msg_id 0
	public static AmbaJsonObject getAmbaResponseJsonObject(String strJson) {
		AmbaJsonObject object = new AmbaJsonObject();
		try {
			JSONObject json = new JSONObject(strJson);
			object.mMsgId = json.optInt("msg_id");
			object.mReturnValue = json.optInt("rval");
			object.mstrParam = json.optString("param");
			// param is read twice: as text into mstrParam and as a number into miParam. miParam is
			// 0 when param is missing or not numeric.
			object.miParam = json.optInt("param");
			object.mstrType = json.optString("type");
			object.mSize = json.optInt("size");
			object.mPwd = json.optString("pwd");
		} catch (JSONException e) {
			// Only the JSONObject constructor can throw here, before any field is set, so the
			// returned object keeps all its defaults.
			Application.Logd(TAG, "not json: " + strJson);
		}
		return object;
	}
}
