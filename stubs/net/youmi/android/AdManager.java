package net.youmi.android;

import android.content.Context;

/**
 * Stand-in for the ad SDK's setup call. Ads are not shown, so it does nothing.
 */
public class AdManager {

	public static void init(Context context, String appId, String appSecret,
			int intervalSeconds, boolean testMode) {
	}
}
