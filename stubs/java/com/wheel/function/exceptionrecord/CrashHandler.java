// Stand-in (stubs/): replaces an outside library that can't be had here; see README.
package com.wheel.function.exceptionrecord;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the crash-logging library the app was built with: writes the trace of an uncaught
 * exception into a folder on external storage, then hands the exception on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private String mDirectory = "";
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void setDirectory(String directory) {
		mDirectory = directory;
	}

	public void init(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(Environment.getExternalStorageDirectory(), mDirectory);
		dir.mkdirs();
		try {
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")));
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
