/*
 * Shows a speech recognizer dialog on an activity, appending recognized text to a buffer in one
 * shared static listener.
 */
package com.briberia.food.xf;

import android.app.Activity;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class XunFei {

	static RecognizerDialogListener recoListener = new RecognizerDialogListener() {
		// Shared by every dialog shown, so text accumulates across them and is never cleared.
		String text = "";
		public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
			text += results.get(0).text;
		}

		public void onEnd(SpeechError error) {
		}
	};

	public static void showDialog(Activity activity){
		RecognizerDialog isrDialog = new RecognizerDialog(activity, "appid=YOUR_APP_ID");
		isrDialog.setEngine("sms", null, null);
		isrDialog.setListener(recoListener);
		isrDialog.show();
	}

}
