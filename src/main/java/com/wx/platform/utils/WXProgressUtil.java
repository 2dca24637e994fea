/*
 * Shows a ProgressDialog and dismisses it only when it is non-null and showing, so a null or
 * already closed dialog is skipped.
 */
package com.wx.platform.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class WXProgressUtil {

	public static ProgressDialog show(Context context, String title, String message) {
		return ProgressDialog.show(context, title, message);
	}

	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
