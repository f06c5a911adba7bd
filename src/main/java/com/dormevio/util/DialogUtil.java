/*
 * Keeps one static loading dialog built from the activity_loading layout with a custom style.
 * createDialog cancels any existing dialog and then builds a new one. showDialog shows the current
 * dialog, creating it first if none exists. cancelDialog dismisses the dialog if it is showing and
 * clears the reference, so the next showDialog builds a fresh one.
 */
package com.dormevio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dormevio.activity.R;

public class DialogUtil {

	public static Dialog dialog;

	public static void createDialog(Context mContext) {
		cancelDialog();
		// The context must be an Activity; any other Context throws ClassCastException here.
		Activity mActivity = (Activity) mContext;
		dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
		LayoutInflater mInflater = mActivity.getLayoutInflater();
		View view = mInflater.inflate(R.layout.activity_loading, null);
		dialog.setContentView(view);
	}

	public static void showDialog(Context mContext) {
		// Any exception from creating or showing the dialog, including a failed cast, is caught
		// and dropped, which leaves no dialog shown.
		try {
			// An existing dialog is reused even when mContext is a different activity.
			if (dialog != null) {
				dialog.show();
			}else {
				createDialog(mContext);
				dialog.show();
			}
		} catch (Exception e) {

		}
	}
	
	
	public static void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog=null;
	}

}
