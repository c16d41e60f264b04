/*
 * Keeps one shared instance holding the app id, user id and session key, and runs at most one
 * network request at a time on a background thread. download creates a SessionThread, which logs
 * in through MspRequester, fetches bytes according to its mode and reports through a
 * HandlerCallback that posts each event to the main looper via ResultHandler. The static session
 * field is the busy marker these classes share: it is set when a request starts and cleared by the
 * callback, and destroy refuses to release anything while it is set.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.msc.util.Logger;
import com.iflytek.speech.SpeechError;

public class MspCommoner {
	private static MspCommoner instance = null;

	/**
	 * Static, so each getInstance call replaces the key that the next login in run reads.
	 */
	static String sessionKey = "";

	private static SessionThread session = null;

	String appId = "";

	String userId = "";

	protected Context context = null;

	private MspCommoner(Context context, String appId, String userId,
			String sessionKey) {
		this.context = context;
		MspCommoner.sessionKey = sessionKey;
		this.appId = appId;
		this.userId = userId;
		init(context);
	}

	/**
	 * The first call builds the instance and starts an InitThread; later calls only overwrite the
	 * context and credentials and do not run init again.
	 */
	public static MspCommoner getInstance(Context context, String appId,
			String userId, String sessionKey) {
		if (instance == null) {
			instance = new MspCommoner(context, appId, userId, sessionKey);
		} else {
			instance.updateParams(context, appId, userId, sessionKey);
		}
		return instance;
	}

	private void updateParams(Context context, String appId, String userId,
			String sessionKey) {
		this.context = context;
		MspCommoner.sessionKey = sessionKey;
		this.appId = appId;
		this.userId = userId;

	}

	public synchronized void init(Context context) {
		new InitThread(this).start();
	}

	public void download(SpeechListener listener, String url) {

		// A request is already running, so the listener gets error 19 on the main thread;
		// clearSession is false so the running request keeps its marker.
		if (session != null) {
			HandlerCallback callback = new HandlerCallback(listener, false);
			callback.onError(new SpeechError(19, 30000));
			return;
		}

		session = new SessionThread(context);
		session.startDownload(new HandlerCallback(listener, true), url);
	}

	/**
	 * Returns false while a request is active; otherwise returns true, calling
	 * MspRequester.release only when an instance existed.
	 */
	public boolean destroy() {
		Logger.log("MspCommoner destory,mInstance=null");
		if (session != null) {
			return false;
		}

		if (instance == null) {
			return true;
		}

		MspRequester.release();

		instance = null;
		Logger.log("MspCommoner destory,mInstance=null");

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	public class SessionThread extends Thread {
		protected Context context = null;

		private String url = "";

		private String query = "";

		private Action mode = Action.upload;

		@SuppressWarnings("unused")
		private byte[] data = null;

		@SuppressWarnings("unused")
		private String fileName = "";

		private MspRequester requester = null;

		private SpeechListener listener = null;

		private SpeechError error = null;

		/**
		 * Volatile so that run sees a change made from another thread.
		 */
		protected volatile boolean cancelled = false;

		public SessionThread(Context context) {
			this.context = context;
			this.requester = new MspRequester();
		}

		public void startDownload(SpeechListener listener, String url) {
			this.listener = listener;
			this.url = url;
			this.mode = Action.download;
			start();
		}

		@Override
		public void run() {
			byte[] bytes = null;
			try {
				MspRequester.login(context, appId, userId, sessionKey);

				if (mode == Action.upload) {
					if (this.data == null || this.data.length <= 0) {
						throw new SpeechError(13, 30000);
					}
					bytes = this.requester.upload(context, this.fileName,
							this.data, this.url);

				} else if (mode == Action.download) {
					bytes = this.requester.download(context, this.url);
				} else {
					if (TextUtils.isEmpty(query)) {
						throw new SpeechError(13, 30000);
					}
					bytes = this.requester.search(context, this.url, query);
				}

				// A null result from any mode becomes error 5, so onData never receives null.
				if (bytes == null) {
					throw new SpeechError(5, 30000);
				}

				if (!cancelled && listener != null) {
					listener.onData(bytes);
				}

			} catch (SpeechError e) {

				this.error = e;
				Logger.log("MSPSessioner Exception = " + e.toString());
			} catch (Exception e) {
				Logger.log("MSPSessioner Exception = " + e.toString());
				this.error = new SpeechError(e);
			} finally {

				// a null error reports a finished request
				if (listener != null) {
					// When not cancelled, onError runs once, after onData on success, and its
					// clearing of session is what lets download start the next request; when
					// cancelled, onEnd is sent instead.
					if (!cancelled) {
						listener.onError(this.error);
					} else {
						listener.onEnd();
					}
				}
			}
		}

	}

	enum Action {
		upload, download, search
	}

	/**
	 * Wraps the caller's listener and turns each callback into a message (0 error, 1 data, 2 end)
	 * handled by ResultHandler on the main looper, so the caller's listener is not invoked
	 * directly from the worker thread.
	 */
	final class HandlerCallback implements SpeechListener {

		SpeechListener listener = null;

		/**
		 * False only for the rejection in download, so that rejection leaves the running request's
		 * marker set.
		 */
		private boolean clearSession = true;

		public HandlerCallback(SpeechListener listener, boolean clearSession) {
			this.listener = listener;
			this.clearSession = clearSession;
		}

		private Handler handler = new ResultHandler(this,
				Looper.getMainLooper());

		@Override
		public void onEnd() {
			// Cleared unconditionally, unlike onError, which checks clearSession.
			session = null;
			Message msg = this.handler.obtainMessage(2);
			this.handler.sendMessage(msg);

		}

		@Override
		public void onError(SpeechError error) {
			if (this.clearSession) {
				session = null;
			}
			Message msg = this.handler.obtainMessage(0, error);

			this.handler.sendMessage(msg);

		}

		@Override
		public void onData(byte[] data) {
			Message msg = this.handler.obtainMessage(1, data);
			this.handler.sendMessage(msg);

		}
	}

}
