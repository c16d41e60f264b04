package com.iflytek.msc.session;

/**
 * Stand-in for the speech SDK's init thread. There is nothing to set up.
 */
class InitThread extends Thread {

	InitThread(MspCommoner commoner) {
	}

	@Override
	public void run() {
	}
}
