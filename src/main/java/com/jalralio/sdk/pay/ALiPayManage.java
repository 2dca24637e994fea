/*
 * Runs an Alipay payment as a chain of messages on one Handler. Pay stores the PayInfo and asks
 * the server to create an order. The ORDERSUCCESS reply then requests payment details. That reply
 * either runs the Alipay PayTask on a worker thread or opens Play800PayViewActivity with a pay
 * URL. The PayTask result comes back to the same Handler and goes to the listener together with
 * the order from the stored PayInfo.
 */
package com.jalralio.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.jalralio.sdk.Play800PayViewActivity;
import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.model.ALiPayResult;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.utils.Play800LogManage;

import java.util.Map;

public class ALiPayManage extends Play800Context {

    private static ALiPayManage control = null;
    /**
     * Set by Pay and read by the ALIRESULT and PAYURLSUCCESS steps. It holds the PayInfo from the
     * latest Pay call and is null before the first one.
     */
    private PayInfo info = null;

    /**
     * 单例模式
     *
     * @return
     */
    public static ALiPayManage getInstance() {
        // The constructor is private, so this is the only way to get an instance; all callers
        // share it and its stored PayInfo.
        if (control == null) {
            synchronized (ALiPayManage.class) {
                control = new ALiPayManage();
            }
        }

        return control;
    }

    /**
     * 支付回调
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // ORDERSUCCESS means the order was created; type 2 asks the server for Alipay
                // parameters, and the reply comes back on this handler as ALIPAYPARAM or
                // PAYURLSUCCESS.
                case Play800HandlerStatus.ORDERSUCCESS:
                    // 获得支付订单信息
                    final String order_id = (String) msg.obj;
                    Play800LogManage.getInstance(mContext).e("Play800SDK", "Create Play800 Order Success! order_id:" + order_id);
                    Play800HTTP.getInstance().getPayUrlr(order_id, 2, mHandler);
                    break;
                case Play800HandlerStatus.ALIPAYPARAM:
                    final String pay_param = (String) msg.obj;
                    Play800LogManage.getInstance(mContext).d("Play800SDK", "Create alipay payParam Success ! pay_param:" + pay_param);
                    // payV2 blocks, so it runs on a new thread and posts its result back as
                    // ALIRESULT to reach the listener on the handler's thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // mContext must be an Activity, or this cast throws on the pay thread.
                            // The true argument to payV2 asks the Alipay SDK to show its loading
                            // indicator.
                            PayTask alipay = new PayTask((Activity) mContext);
                            Map<String, String> result = alipay.payV2(pay_param, true);
                            Log.d("Play800SDK", result.toString());

                            Message msg = Message.obtain();
                            msg.obj = result;
                            msg.what = Play800HandlerStatus.ALIRESULT;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中调用支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                case Play800HandlerStatus.ALIRESULT:
                    @SuppressWarnings("unchecked")
                    ALiPayResult payResult = new ALiPayResult((Map<String, String>) msg.obj);
                    Play800LogManage.getInstance(mContext).e("Play800SDK", "alipay payResult :" + payResult.toString());
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any other resultStatus, including null, which TextUtils.equals accepts,
                        // goes to the failure branch with the raw result text. Both branches read
                        // info.getOrder, so info must have been set by Pay.
                        listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_SUCCESS, "支付成功： " + resultInfo, info.getOrder());
                        Play800LogManage.getInstance(mContext).d("Play800SDK", "Pay Success ! CallBack:" + resultInfo + "," + info.getOrder());
                    } else {
                        listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE, "支付失败：" + resultInfo, info.getOrder());
                        Play800LogManage.getInstance(mContext).d("Play800SDK", "Pay Failure CallBack :" + resultInfo + "," + info.getOrder());
                    }
                    break;
                // PAYURLSUCCESS gives a URL instead of parameters; the payment then goes on in a
                // separate activity that gets the PayInfo and the order id.
                case Play800HandlerStatus.PAYURLSUCCESS:
                    // The URL and order id arrive in the message's Bundle, not in msg.obj as in
                    // the other cases.
                    String pay_url = msg.getData().getString("pay_url");
                    String orderid = msg.getData().getString("order_id");
                    Intent intent = new Intent(mContext, Play800PayViewActivity.class);
                    Bundle mBundle = new Bundle();
                    // The activity gets the PayInfo, URL and order id under the keys PayInfo,
                    // pay_url and order_id, and must read them back under the same keys.
                    mBundle.putSerializable("PayInfo", info);
                    mBundle.putString("pay_url", pay_url);
                    mBundle.putString("order_id", orderid);
                    intent.putExtras(mBundle);
                    // No listener callback follows this case here, so the payment outcome has to
                    // come from the started activity.
                    mContext.startActivity(intent);
                    Play800LogManage.getInstance(mContext).e("Play800SDK", "Create alipay Url Success ! URL:" + pay_url);
                    break;
                default:
                    break;

            }
        }

        ;
    };

    private ALiPayManage() {
    }

    /**
     * info is stored before the login check, so even a rejected call replaces the PayInfo that
     * pending steps will use. With no logged-in user the listener gets WX_PAY_FAILURE at once and
     * no request is sent.
     */
    public void Pay(PayInfo info) {
        this.info = info;
        // 如果已经登录
        if (null != getNowLoginUser()) {
            // 开始创建订单
            Play800HTTP.getInstance().getPayOrder(info, mHandler);
        } else {
            listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE, "用户未登录", info.getOrder());
        }
    }

}
