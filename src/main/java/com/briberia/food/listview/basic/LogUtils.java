/*
 * Sends a log message to android Log only when its level constant is at or below logMode; with
 * logMode at 0, no level qualifies and nothing is printed.
 */
package com.briberia.food.listview.basic;

import android.util.Log;

public class LogUtils {
	/** The log mode. */
	private static int logMode = 0;

	public static void e(String tag, String msg) {
		if (Log.ERROR <= logMode) {
			Log.e(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (Log.WARN <= logMode) {
			Log.w(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (Log.INFO <= logMode) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (Log.DEBUG <= logMode) {
			Log.d(tag, msg);
		}
	}
}
