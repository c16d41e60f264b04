package com.iflytek.msc.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech SDK's result handler. On its looper it passes message 0 to the
 * wrapped listener's onError, 1 to onData and 2 to onEnd.
 */
class ResultHandler extends Handler {

	private MspCommoner.HandlerCallback callback;

	ResultHandler(MspCommoner.HandlerCallback callback, Looper looper) {
		super(looper);
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		// The wrapped listener, not the callback: the callback posts back here.
		SpeechListener listener = callback.listener;
		if (listener == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			listener.onError((SpeechError) msg.obj);
			break;
		case 1:
			listener.onData((byte[]) msg.obj);
			break;
		case 2:
			listener.onEnd();
			break;
		}
	}
}
