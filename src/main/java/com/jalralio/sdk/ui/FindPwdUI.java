/*
 * A dialog that takes a phone number so a password can be recovered. initview binds the views and
 * initEvent makes this class their click listener, so initview must run first. Confirm checks the
 * number locally, then calls Play800HTTP.checkBindState with the mode "find" and this class's
 * handler. When CHECKBINGSUCCESS comes back, the dialog closes and Play800SDKManage.PhoneCode is
 * called with the phone. Back returns to Login, and the "more" panel calls FindPwdMore.
 */
package com.jalralio.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.utils.Play800Utils;

/**
 * 找回密码的UI
 */
public class FindPwdUI extends Play800UIBase implements View.OnClickListener {
    private ImageView play800_fpwd_back;    //返回按钮
    private EditText play800_fpwd_pwd;      //手机号
    private Button play800_fpwd_account_fi_confirm; //确定按钮
    private RelativeLayout play800_fpwd_more;

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void initEvent() {
        // These fields are assigned in initview, so calling this first would dereference null
        // views.
        play800_fpwd_back.setOnClickListener(this);
        play800_fpwd_account_fi_confirm.setOnClickListener(this);
        play800_fpwd_more.setOnClickListener(this);
    }

    @Override
    protected void initview() {
        ThisDialog = getDialog(mContext, "play800_find_password_small");
        play800_fpwd_back = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_fpwd_back"));
        play800_fpwd_pwd = (EditText) ThisDialog.findViewById(getResId(mContext, "id", "play800_fpwd_pwd"));
        play800_fpwd_account_fi_confirm = (Button) ThisDialog.findViewById(getResId(mContext, "id", "play800_fpwd_account_fi_confirm"));
        play800_fpwd_more = (RelativeLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_fpwd_more"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch matches the clicked view by comparing resource ids, not object references.
        if (id == play800_fpwd_back.getId()) {
            dismiss();
            // The dialog is dismissed before Login runs, so it is already gone when the login flow
            // starts.
            Play800SDKManage.getInstance().Login();
        } else if (id == play800_fpwd_account_fi_confirm.getId()) {
            // trim drops surrounding spaces, so a number with stray spaces still passes
            // checkTelephone.
            String phone = play800_fpwd_pwd.getText().toString().trim();
            //进行网络请求，检查手机号的绑定状态，通过后进入验证码界面
            if (Play800Utils.checkTelephone(phone)) {
                Play800HTTP.getInstance().checkBindState(phone, "find", handler);
            } else {
                // A number that fails validation never reaches the network; the user only sees the
                // localized error toast.
                Toast.makeText(mContext, getResId(mContext, "string", "play800_regist_phone_error"), Toast.LENGTH_SHORT).show();
            }
        } else if (id == play800_fpwd_more.getId()) {
            dismiss();
            Play800SDKManage.getInstance().FindPwdMore();
        }
    }

    /**
     * The switch handles only CHECKBINGSUCCESS. Any other what value falls through with no action
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Play800HandlerStatus.CHECKBINGSUCCESS:
                    FindPwdUI.this.dismiss();
                    // The phone is read again from the input when the reply arrives, not captured
                    // at request time. Edits made while the request is pending are what get passed
                    // on.
                    String phoneNum = play800_fpwd_pwd.getText().toString().trim();
                    // FINDPWDUI is not declared here, so it comes from the base class. "find" is
                    // the same mode string sent to checkBindState.
                    Play800SDKManage.getInstance().PhoneCode(phoneNum, FINDPWDUI, "", "find");
                    break;
            }
        }
    };
}
