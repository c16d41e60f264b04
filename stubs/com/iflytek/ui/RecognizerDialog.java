package com.iflytek.ui;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech SDK's recognition dialog. There is no microphone: the words are typed
 * into a text field. OK hands them to the listener as one result, then ends; cancel ends with
 * an error.
 */
public class RecognizerDialog {

	/** Code passed to onEnd when the user cancels. */
	public static final int CANCELLED = 1;

	private Context context;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		this.context = context;
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final EditText input = new EditText(context);
		input.setHint("请输入要说的话");
		new AlertDialog.Builder(context).setTitle("语音输入").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener == null) {
							return;
						}
						ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
						results.add(new RecognizerResult(input.getText().toString()));
						listener.onResults(results, true);
						listener.onEnd(null);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.onEnd(new SpeechError(CANCELLED, 0));
						}
					}
				}).show();
	}
}
