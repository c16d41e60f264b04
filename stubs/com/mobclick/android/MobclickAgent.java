package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's agent. It records nothing and sends nothing. It holds no
 * online parameters, so getConfigParams returns null and the app keeps its own defaults.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return null;
	}
}
