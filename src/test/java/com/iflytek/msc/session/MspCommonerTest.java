/*
 * Tests MspCommoner.download against a served picture, and XunFei.showDialog. Recorder logs each
 * listener call in order and notes whether any call arrived off the main looper.
 */
package com.iflytek.msc.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.briberia.food.AppTestBase;
import com.briberia.food.R;
import com.briberia.food.xf.XunFei;
import com.iflytek.speech.SpeechError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MspCommonerTest extends AppTestBase {

	private static class Recorder implements SpeechListener {
		final List<Object> events = new ArrayList<Object>();
		boolean onMain = true;

		private void add(Object event) {
			// &= makes onMain stay false once any event has come from another thread.
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			events.add(event);
		}

		public void onEnd() {
			add("end");
		}

		public void onError(SpeechError error) {
			// A null error is recorded as "done". Otherwise the message is recorded, and for
			// SpeechError the message is the error code as text.
			add(error == null ? "done" : error.getMessage());
		}

		public void onData(byte[] data) {
			add(data);
		}
	}

	// Download delivers the picture's bytes then onError(null) on the main thread; a second call meanwhile gets error 19 at once.
	@Test
	public void downloadDeliversBytesAndRefusesASecondCall() throws Exception {
		MspCommoner msp = MspCommoner.getInstance(app, "appid", "user", "key");
		String url = app.getString(R.string.server) + "pic/101c.png";
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		msp.download(first, url);
		// The second call is made before the first can finish. After one main-looper idle it has
		// exactly one event, code 19.
		msp.download(second, url);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, second.events.size());
		assertEquals("19", second.events.get(0));
		// Polls at most 250 times for the bytes and the final onError(null).
		for (int i = 0; i < 250 && first.events.size() < 2; i++)
			idle(20);
		InputStream in = getClass().getResourceAsStream("/recipeserver/data/pic/101c.png");
		// Compares against the classpath copy of the same file the server sends.
		assertArrayEquals(in.readAllBytes(), (byte[]) first.events.get(0));
		assertEquals("done", first.events.get(1));
		assertTrue(first.onMain && second.onMain);
	}

	// XunFei.showDialog opens the recognizer stand-in's dialog.
	@Test
	public void showDialogOpensRecognizer() {
		// A set-up Activity gives the dialog a window to show in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XunFei.showDialog(activity);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
