/*
 * Single entry point the game calls into. Initialization prepares the shared Play800Context and
 * starts two server requests. Most other methods build a new screen object and show it straight
 * away. Logout clears the logged-in user, removes the floating button and reports through the
 * listener. showFloatTool and Pay do nothing unless a user is logged in, and Pay opens PayUI only
 * when the server's pay-type reply arrives. The methods use the inherited mContext, listener and
 * mDialogData, which this class never assigns itself.
 */
package com.jalralio.sdk.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.PayTypeModel;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.ui.AccountRegistUI;
import com.jalralio.sdk.ui.AutoLoginUI;
import com.jalralio.sdk.ui.BangDingPhoneUI;
import com.jalralio.sdk.ui.BuoyCenterUI;
import com.jalralio.sdk.ui.FindPwdMoreUI;
import com.jalralio.sdk.ui.FindPwdUI;
import com.jalralio.sdk.ui.LoginUI;
import com.jalralio.sdk.ui.PayUI;
import com.jalralio.sdk.ui.PhoneCodeUI;
import com.jalralio.sdk.ui.PhoneRegistUI;
import com.jalralio.sdk.ui.SelectLoginUI;
import com.jalralio.sdk.ui.TouristModeUI;
import com.jalralio.sdk.utils.Play800LogManage;
import com.jalralio.sdk.view.BuoyManage;
import com.jalralio.sdk.view.WXFloastView;

public class Play800SDKManage extends Play800Context {
    private static final String TAG = "Play800SDKManage";
    private static Play800SDKManage instance = null;

    /**
     * 懒汉式单例（双重检查）
     *
     * @return
     */
    public static Play800SDKManage getInstance() {
        if (instance == null) {
            synchronized (Play800SDKManage.class) {
                if (instance == null) {
                    instance = new Play800SDKManage();
                }
            }
        }
        return instance;
    }

    /**
     * Init is called on Play800Context's own singleton, not on this object, before the dialog-data
     * request starts. Only a failure from getServerUser is caught and logged, so Initialization
     * still returns normally; an exception from Init or getDialogData propagates to the caller.
     */
    public void Initialization(Activity context, InitInfo info, Play800CallBackListener listener) {
        //初始化基类
        Play800Context.getInstance().Init(context, info, listener);
        Play800HTTP.getInstance().getDialogData();
        try {
            Play800HTTP.getInstance().getServerUser();
        } catch (Exception e) {
            Play800LogManage.getInstance(mContext).e(TAG, "兼容老用户数据失败");
            e.printStackTrace();
        }
    }

    /**
     * Each screen method builds a new UI object, whose base constructor runs initview and
     * initEvent, then shows it. This class keeps no reference to the screen afterwards.
     */
    public void SelectLogin() {
        new SelectLoginUI().show();
    }

    public void Login() {
        new LoginUI().show();
    }

    public void AccountRegist() {
        new AccountRegistUI().show();
    }

    public void PhoneCode(String phoneNum, String lastStepUI, String lastLastStepUI, String type) {
        new PhoneCodeUI(phoneNum, lastStepUI, lastLastStepUI, type).show();
    }

    public void PhoneRegist(String lastStepUI) {
        new PhoneRegistUI(lastStepUI).show();
    }

    public void BangDingPhoneUI(String username, String lastStepUI) {
        new BangDingPhoneUI(username, lastStepUI).show();
    }

    public void TouristMode(int type) {
        new TouristModeUI(type).show();
    }

    public void AutoLogin(UserEntity user) {
        new AutoLoginUI(user).show();
    }

    public void FindPwd() {
        new FindPwdUI().show();
    }

    public void FindPwdMore() {
        new FindPwdMoreUI().show();
    }

    /**
     * The user is cleared and the floating button removed before the listener hears
     * WX_LOGOUT_SUCCESS, so the callback already sees the logged-out state. The success callback
     * is sent without any check that a user was logged in.
     */
    public void Logout() {
        LogoutNowLoginUser();
        BuoyManage.getInstance(mContext).leaveBuoy();
        listener.LogoutListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGOUT_SUCCESS,
                "注销用户成功");
    }

    /**
     * Returns silently unless the dialog data is present, iconshow is exactly "yes" and a user is
     * logged in; "yes".equals also copes with a null iconshow. Each call sets a fresh click
     * listener, and every click opens a new BuoyCenterUI.
     */
    public void showFloatTool() {
        if (mDialogData != null && "yes".equals(mDialogData.iconshow)) {
            if (getNowLoginUser() != null) {
                //显示浮窗
                BuoyManage.getInstance(mContext).showBuoy();
                BuoyManage.getInstance(mContext).setFloastClickListener(new WXFloastView.FloastClickListener() {
                    @Override
                    public void onClick() {
                        Log.i(TAG, "浮标点击了...");
                        new BuoyCenterUI().show();
                    }
                });
            }
        }
    }

    /**
     * Removes the floating button as Logout does, but leaves the user logged in and calls no
     * listener.
     */
    public void colseFloatTool() {
        BuoyManage.getInstance(mContext).leaveBuoy();
    }

    /**
     * info.toString() runs before the login check, so a null info throws here. With no logged-in
     * user nothing happens and no callback is sent. The anonymous Handler binds to the calling
     * thread's Looper, so Pay must be called from a thread that has one, such as the main thread.
     */
    public void Pay(final PayInfo info) {
        Play800LogManage.getInstance(mContext).e(TAG, "Pay Massage,PayInfo" + info.toString());
        if (getNowLoginUser() != null) {
            Play800HTTP.getInstance().getPayType(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Only PAYTYPEURL opens the pay screen; any other reply is ignored
                        // without a callback.
                        case Play800HandlerStatus.PAYTYPEURL:
                            PayTypeModel pay_type = (PayTypeModel) msg.obj;
                            //充值入口
                            new PayUI(info, pay_type).show();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

}
