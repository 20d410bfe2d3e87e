/*
 * Static helpers for the app: Wi-Fi names, broadcasts, toasts, a check of reply braces, the
 * current time and reading a file as text.
 */
package com.renvevel.aiproforremote.function;

import android.content.Intent;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the managers and screens.
 */
public class UtilAssist {

	/**
	 * WifiInfo.getSSID() quotes a UTF-8 name: "\"Renvevel-1\"" becomes "Renvevel-1".
	 */
	public static String getWifiNameFromSSID(String ssid) {
		// A null SSID gives an empty name instead of an exception.
		if (ssid == null) {
			return "";
		}
		return ssid.replace("\"", "");
	}

	public static void Util_SendBroadCast(String action) {
		Application.getInstance().sendBroadcast(new Intent(action));
	}

	public static void Util_SendBroadCast(String action, String str) {
		Intent intent = new Intent(action);
		intent.putExtra(MessageName.KEY_STRING, str);
		Application.getInstance().sendBroadcast(intent);
	}

	public static void ToastShow(String str) {
		Application.showToast(str);
	}

	/**
	 * True when the braces outside strings balance, so replies joined as "}{" pass too.
	 */
	public static boolean judgeJsonIsCorrect(String str) {
		// Example: for {"a":"}"}{"b":1} the depth goes to 1, ignores the brace inside the string,
		// then goes to 0, 1 and 0; the text ends with }, so it passes.
		int depth = 0;
		boolean inString = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (inString) {
				if (c == '\\') {
					// Skips the escaped character, so \" inside a string does not end the string.
					i++;
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{') {
				depth++;
			} else if (c == '}') {
				depth--;
			}
		}
		// An empty or brace-free string has depth 0 but no closing brace, so it fails.
		return depth == 0 && str.trim().endsWith("}");
	}

	public static String getSystemtime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * The whole file as text, or null when it can't be read.
	 */
	public static String ReadTxtFile(String filePath) {
		File file = new File(filePath);
		// A missing file has length 0 and then fails to open, which returns null.
		byte[] buf = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int off = 0;
				int len;
				while (off < buf.length && (len = in.read(buf, off, buf.length - off)) != -1) {
					off += len;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return new String(buf);
	}
}
