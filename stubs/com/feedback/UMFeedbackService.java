package com.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Stand-in for the feedback SDK. No network: a written message is kept in the app's
 * SharedPreferences (file "feedback", key "messages", one message per line, appended).
 */
public class UMFeedbackService {

	public static final String PREFS = "feedback";

	public static final String KEY = "messages";

	public static void enableNewReplyNotification(Context context,
			NotificationType type) {
	}

	public static void openUmengFeedbackSDK(final Activity activity) {
		final EditText input = new EditText(activity);
		input.setHint("请输入您的意见");
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("意见反馈").setView(input)
				.setPositiveButton("发送", null)
				.setNegativeButton("取消", null).create();
		dialog.show();
		// Set after show() so an empty message can keep the dialog open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						String text = input.getText().toString().trim();
						if (text.length() == 0) {
							Toast.makeText(activity, "请输入反馈内容",
									Toast.LENGTH_SHORT).show();
							return;
						}
						save(activity, text.replace('\n', ' '));
						Toast.makeText(activity, "感谢您的反馈",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
	}

	private static void save(Context context, String text) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
		String old = prefs.getString(KEY, "");
		String all = old.length() == 0 ? text : old + "\n" + text;
		prefs.edit().putString(KEY, all).commit();
	}
}
