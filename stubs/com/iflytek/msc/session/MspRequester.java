package com.iflytek.msc.session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

/**
 * Stand-in for the speech SDK's requester. Sign-in is accepted without checking, download
 * fetches the address for real, upload and search are not used.
 */
class MspRequester {

	static void login(Context context, String appId, String userId,
			String sessionKey) {
	}

	static void release() {
	}

	/** The bytes at url, or null when the fetch fails or the reply is not 200. */
	byte[] download(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	byte[] upload(Context context, String fileName, byte[] data, String url) {
		return null;
	}

	byte[] search(Context context, String url, String query) {
		return null;
	}
}
