package com.branelia.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.branelia.widget.ListDialog;
import com.branelia.widget.NotifyDialog;
import com.branelia.widget.ProgressBarDialog;

import java.util.ArrayList;

/**
 * Builds and shows the app's dialogs.
 */
public class DialogUtils {

	/**
	 * Shows a message with a left and a right button. A null listener only closes the dialog.
	 */
	public static void showConfirmDialog(Context context, String msg, String leftText, View.OnClickListener leftListener,
			String rightText, View.OnClickListener rightListener) {
		NotifyDialog dialog = new NotifyDialog(context);
		dialog.setInfo(msg);
		dialog.setLeftButton(leftText, leftListener);
		dialog.setRightButton(rightText, rightListener);
		dialog.show();
	}

	public static void showDialog(Context context, String msg, String leftText, View.OnClickListener leftListener,
			String rightText, View.OnClickListener rightListener) {
		showConfirmDialog(context, msg, leftText, leftListener, rightText, rightListener);
	}

	public static void showListDialog(Context context, ArrayList<String> items, AdapterView.OnItemClickListener listener) {
		new ListDialog(context, items, listener).show();
	}

	/**
	 * Shows a progress dialog with a title and one cancel button; the caller feeds it with
	 * setProgress and dismisses it.
	 */
	public static ProgressBarDialog showLoadingDialog(Activity activity, String title, String buttonText, View.OnClickListener listener) {
		ProgressBarDialog dialog = new ProgressBarDialog(activity);
		dialog.setInfo(title);
		dialog.setCancelButton(buttonText, listener);
		dialog.show();
		return dialog;
	}

	public static ProgressBarDialog showProgressDialog(Activity activity, String title, String buttonText, View.OnClickListener listener) {
		return showLoadingDialog(activity, title, buttonText, listener);
	}
}
