package com.renvevel.aiproforremote.ambajson;

/**
 * Builds the requests; all but the session request carry the session token.
 */
public class JsonProduction {
	static int mToken = 0;

	public static void setJsonToken(int token) {
		mToken = token;
	}

	public static String getSessionJsonContent() {
		return "{\"token\":0,\"msg_id\":257}";
	}

	//keyValues: name, value, name, value...; strings are quoted, numbers are not
	static String getJsonContent(int msgId, Object... keyValues) {
		StringBuilder json = new StringBuilder("{\"token\":" + mToken + ",\"msg_id\":" + msgId);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			json.append(",\"").append(keyValues[i]).append("\":");
			Object value = keyValues[i + 1];
			if (value instanceof String) {
				json.append('"').append(((String) value).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			} else {
				json.append(value);
			}
		}
		return json.append('}').toString();
	}
}
