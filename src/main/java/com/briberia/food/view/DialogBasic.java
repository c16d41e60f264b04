/*
 * Builds and shows an AlertDialog from string resources or literal strings, stored through the
 * setters and read back by dialog(). The button listeners act only when the string overload has
 * supplied the "startNetwork" tag and its activity. They then open the FoodSaved screen or leave
 * the splash screen.
 */
package com.briberia.food.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.briberia.food.FoodSaved;
import com.briberia.food.Splash;

public class DialogBasic {

	private String title;

	private String message;

	private String positive;

	private String negative;

	public AlertDialog alertDialog;

	private Activity activity;

	private String dialogTag;

	/**
	 * Resolves each resource id to text and shows the dialog; it sets neither activity nor
	 * dialogTag, so the listeners never match "startNetwork" and do no navigation.
	 */
	public void initDialog(Activity context, int title, int message, int resPositiveId,
			int resNegativeId) {
		setTitle(context.getResources().getString(title));
		setMessage(context.getResources().getString(message));
		setPositive(context.getResources().getString(resPositiveId));
		setNegative(context.getResources().getString(resNegativeId));
		dialog(context);
	}

	/**
	 * activity and dialogTag must be set before dialog() runs, since the listeners read these
	 * fields at click time.
	 */
	public void initDialog(Activity activity, String title, String message, String positive,
			String negative, String dialogTag) {
		this.activity = activity;
		this.dialogTag = dialogTag;
		setTitle(title);
		setMessage(message);
		setPositive(positive);
		setNegative(negative);
		dialog(activity);
	}

	public void initDialog(Activity activity, int layoutId, int titleId) {
	}

	protected void dialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getTitle());
		builder.setMessage(getMessage());
		// Only an exact empty string leaves a button out, so passing "" for negative gives a
		// one-button dialog.
		if (!"".equals(getPositive())) {
			builder.setPositiveButton(getPositive(), positiveButtonListener);
		}
		if (!"".equals(getNegative())) {
			builder.setNegativeButton(getNegative(), negativeButtonListener);
		}
		alertDialog = builder.create();
		alertDialog.show();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPositive() {
		return positive;
	}

	public void setPositive(String positive) {
		this.positive = positive;
	}

	public String getNegative() {
		return negative;
	}

	public void setNegative(String negative) {
		this.negative = negative;
	}

	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Matched case-insensitively, so "STARTNETWORK" also triggers the jump.
			if ("startNetwork".equalsIgnoreCase(dialogTag)) {
				Intent mIntent = new Intent(activity, FoodSaved.class);
				activity.startActivity(mIntent);
				activity.finish();
			}
		}
	};

	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			if ("startNetwork".equalsIgnoreCase(dialogTag)) {
				// The tag alone is not enough; from any activity other than Splash the positive
				// button does nothing here.
				if (activity instanceof Splash) {
					dialog.dismiss();
					activity.finish();
					// No network yet: send the user to the wireless settings
					if (!Splash.isNetworkAvailable) {
						activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
					}
				}
			}
		}
	};
	
}
