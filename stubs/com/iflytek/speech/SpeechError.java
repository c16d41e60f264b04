package com.iflytek.speech;

/**
 * Stand-in for the speech SDK's error. The message is the error code.
 */
public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	/** Code used when the error wraps another exception. */
	public static final int UNKNOWN = 2;

	public SpeechError(int code, int subCode) {
		super(String.valueOf(code));
	}

	public SpeechError(Exception e) {
		super(String.valueOf(UNKNOWN), e);
	}
}
