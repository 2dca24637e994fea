/*
 * Shows a small progress dialog, built from the "play800_progress_dialog_small" layout by the base
 * class's getDialog, with a caller-supplied message in its tv_dialog text view. Both showing and
 * dismissing act only on API level 14 and above; below it they do nothing.
 */
package com.jalralio.sdk.view;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.utils.Play800LogManage;

public class Play800ProgressDialog extends Play800UIBase {

    private final static String TAG = "Play800ProgressDialog";

    @Override
    protected void initview() {
        ThisDialog = getDialog(mContext, "play800_progress_dialog_small");
    }


    @Override
    protected void initEvent() {

    }

    public void show(Context context, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Assumes initview has already set ThisDialog and that the layout holds a TextView
            // with id tv_dialog.
            TextView textView = (TextView) ThisDialog.findViewById(getResId(
                    mContext, "id", "tv_dialog"));
            textView.setText(text);
            ThisDialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (null != ThisDialog && ThisDialog.isShowing()) {
                ThisDialog.dismiss();
            } else {
                // Reached when the dialog was never built or is already hidden, so a second
                // dismiss is logged rather than thrown.
                Play800LogManage.getInstance(mContext).e(TAG, "dismiss Dialog Is empty");
            }
        }
    }
}
