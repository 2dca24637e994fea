/*
 * Shows extra password help contacts. On show it requests help data, and the handler fills the
 * telephone and QQ text views from the returned HelpData. Tapping the telephone opens the dialer
 * with that number, and back returns to the find password screen.
 */
package com.jalralio.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.HelpData;

@SuppressWarnings("unused")
public class FindPwdMoreUI extends Play800UIBase implements
        View.OnClickListener {

    private ImageView play800_findpwd_more_back;
    private TextView play800_fpwm_tel, play800_fpwm_qq;

    @Override
    public void show() {
        super.show();
        // The request goes out after the dialog appears, so both fields keep their layout text
        // until HELPINFOSUCCESS arrives; other codes are ignored.
        Play800HTTP.getInstance().getHelpData(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case Play800HandlerStatus.HELPINFOSUCCESS:
                HelpData helpData = (HelpData) msg.obj;
                play800_fpwm_tel.setText(helpData.service_tel);
                play800_fpwm_qq.setText(helpData.service_qq);
                break;
            }
        }
    };

    @Override
    protected void initEvent() {
        play800_fpwm_tel.setOnClickListener(this);
        play800_findpwd_more_back.setOnClickListener(this);
    }

    @Override
    protected void initview() {
        ThisDialog = getDialog(mContext, "play800_find_password_more_small");
        play800_fpwm_tel = (TextView) ThisDialog.findViewById(getResId(
                mContext, "id", "play800_fpwm_tel"));
        play800_fpwm_qq = (TextView) ThisDialog.findViewById(getResId(
                mContext, "id", "play800_fpwm_qq"));
        play800_findpwd_more_back = (ImageView) ThisDialog.findViewById(getResId(
                mContext, "id", "play800_findpwd_more_back"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == play800_fpwm_tel.getId()) { // 拨打客服电话
            // Before help data arrives, this is whatever text the view holds; an empty value after
            // trim does nothing, and " 123 " dials "tel:123".
            String tel = play800_fpwm_tel.getText().toString().trim();
            if (!TextUtils.isEmpty(tel)) {
                // ACTION_DIAL only opens the dialer with the number filled in; the call itself is
                // not placed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                mContext.startActivity(intent);
            }
        } else if (id == play800_findpwd_more_back.getId()) { // 返回找回密码
            dismiss();
            Play800SDKManage.getInstance().FindPwd();
        }
    }

}
