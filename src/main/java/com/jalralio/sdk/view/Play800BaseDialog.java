/*
 * Dialog base that only passes the context and theme to Dialog.
 */
package com.jalralio.sdk.view;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK所有弹窗的基类
 */
public class Play800BaseDialog extends Dialog {

	public Play800BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
