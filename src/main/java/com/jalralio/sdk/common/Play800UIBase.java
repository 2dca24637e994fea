/*
 * Base for the SDK's dialog screens. A subclass builds its dialog in initview and wires its events
 * in initEvent, and both run from this constructor. It keeps the dialog in ThisDialog so that show
 * and dismiss can act on it. The getDialog helpers build a Play800BaseDialog with the add_dialog
 * style, no title, a transparent background and the full-screen flag, which outside touches do not
 * dismiss. They work either from a layout name or from a ready View, and getCustomSizeDialog sizes
 * the window as a fraction of the display. Resources are looked up by name at run time in the host
 * app's package.
 */
package com.jalralio.sdk.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.jalralio.sdk.utils.Play800LogManage;
import com.jalralio.sdk.view.Play800BaseDialog;

public abstract class Play800UIBase extends Play800Context {
    /**
     * Static, so every screen shares one value; in this class it is only read by the constructor.
     */
    public static Dialog LoginDialog;
    /**
     * Expected to be set by the subclass, normally in initview; show and dismiss only log while it
     * is null.
     */
    protected Play800BaseDialog ThisDialog;

    /**
     * ThisDialog is always null while this base constructor runs, so the condition is true,
     * LoginDialog is never read and both init methods always run. They run before the subclass's
     * field initializers and constructor body, so they cannot rely on values set there.
     */
    protected Play800UIBase() {
        if (ThisDialog == null || !LoginDialog.isShowing()) {
            //先初始化view
            initview();
            //初始化View事件
            initEvent();
        }
    }

    /**
     * 根据名称获得资源文件ID
     *
     * @param context  应用上下文对象
     * @param type     资源类型如layout、drawable、id、string
     * @param fileName 资源文件名称
     */
    public static int getResId(Context context, String type, String fileName) {
        // getIdentifier returns 0 when no resource matches the name and type, for example a
        // misspelled layoutName, and the callers here pass that value on unchecked.
        return context.getResources().getIdentifier(fileName, type,
                context.getPackageName());
    }

    /**
     * 根据布局名称创建全屏Dialog
     *
     * @param context
     * @param layoutName 布局文件名称
     */
    public Play800BaseDialog getDialog(Context context, String layoutName) {
        // requestWindowFeature comes before setContentView, as Android requires window features to
        // be requested before content is added.
        Play800BaseDialog dialog = new Play800BaseDialog(context, getResId(context, "style", "add_dialog"));
        Window window = dialog.getWindow();
        /**
         *设置无标题
         */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**
         * 设置透明背景
         */
        window.setBackgroundDrawable(new ColorDrawable(0));

        /**
         * 重点：设置点击空白不让dialog 消失
         */
        dialog.setCanceledOnTouchOutside(false);

        // The window is full-screen flagged, fills the screen and centers its content.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The attributes are read and written back unchanged, which reapplies the current layout
        // parameters.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        dialog.setContentView(getResId(context, "layout", layoutName));

        dialog.setFeatureDrawableAlpha(0, 0);

        return dialog;

    }

    /**
     * 根据布局名称创建按屏幕比例设置大小的Dialog
     *
     * @param context
     * @param layoutName 布局文件名称
     * @param height
     * @param width
     */
    public Play800BaseDialog getCustomSizeDialog(Context context, String layoutName, double height, double width) {
        Play800BaseDialog dialog = new Play800BaseDialog(context, getResId(context, "style", "add_dialog"));
        Window window = dialog.getWindow();
        /**
         *设置无标题
         */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*
         * 设置透明背景
         */
        window.setBackgroundDrawable(new ColorDrawable(0));
        /*
         * 重点：设置点击空白不让dialog 消失
         */
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(getResId(context, "layout", layoutName));

        /*
         * 其他参数设置
         */
        dialog.setFeatureDrawableAlpha(0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        /*
         * 按屏幕比例设置宽高
         */
        LayoutParams params = window.getAttributes();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        // The int cast truncates, so 0.333 of 1920 gives 639, not 640. These values replace the
        // MATCH_PARENT size set just above.
        params.height = (int) (d.getHeight() * height);
        params.width = (int) (d.getWidth() * width);
        window.setAttributes(params);
        return dialog;

    }

    /**
     * 自定义的Dialog
     *
     * @param context
     * @param view    自定义的view
     */
    public Play800BaseDialog getDialog(Context context, View view) {
        Play800BaseDialog dialog = new Play800BaseDialog(context, getResId(context, "style", "add_dialog"));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
       /*
         *设置无标题
         */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /*
         * 重点：设置点击空白不让dialog 消失
         */
        dialog.setCanceledOnTouchOutside(false);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        dialog.setContentView(view);

        dialog.setFeatureDrawableAlpha(0, 0);

        return dialog;

    }

    /**
     * A missing dialog is logged rather than thrown, so a screen whose initview never set
     * ThisDialog shows nothing.
     */
    public void show() {
        if (null != ThisDialog) {
            ThisDialog.show();
        } else {
            Play800LogManage.getInstance(mContext).e("Play800SDK", "show Dialog Is empty");
        }
    }


    public void dismiss() {
        if (null != ThisDialog) {
            ThisDialog.dismiss();
        } else {
            Play800LogManage.getInstance(mContext).e("Play800SDK", "dismiss Dialog Is empty");
        }
    }

    /**
     * 判断屏幕是否是竖直方向
     */
    protected boolean iaPortrait() {
        // Reads the configuration on each call, so it follows rotation; square or undefined
        // orientations count as not portrait.
        int mOrientation = mContext.getResources().getConfiguration().orientation;
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 初始化View
     */
    protected abstract void initview();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();
}
