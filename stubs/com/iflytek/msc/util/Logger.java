package com.iflytek.msc.util;

import android.util.Log;

/**
 * Stand-in for the speech SDK's logger: writes to the Android log.
 */
public class Logger {

	public static void log(String msg) {
		Log.d("MSC", msg);
	}
}
