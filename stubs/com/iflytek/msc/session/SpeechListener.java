package com.iflytek.msc.session;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech SDK's session listener, as MspCommoner uses it.
 */
public interface SpeechListener {

	void onEnd();

	/** error is null when the request finished without error. */
	void onError(SpeechError error);

	void onData(byte[] data);
}
