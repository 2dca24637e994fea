/*
 * Starts a URL-based payment as a chain of messages on one Handler. Pay stores the PayInfo and
 * asks the server for an order. The ORDERSUCCESS reply requests a pay URL. PAYURLSUCCESS then
 * opens Play800PayViewActivity with the PayInfo, URL and order id.
 */
package com.jalralio.sdk.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalralio.sdk.Play800PayViewActivity;
import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.utils.Play800LogManage;

public class WXPayManage extends Play800Context {

    private static WXPayManage control = null;
    private PayInfo info;

    /**
     * 单例模式
     *
     * @return
     */
    public static WXPayManage getInstance() {
        // The constructor is private, so this is the only way to get an instance; all callers
        // share it and its stored PayInfo.
        if (control == null) {
            synchronized (WXPayManage.class) {
                control = new WXPayManage();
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
            super.handleMessage(msg);
            switch (msg.what) {
                case Play800HandlerStatus.ORDERSUCCESS:
                    // 获得支付订单信息
                    final String order_id = (String) msg.obj;
                    // Type 3 selects this channel; the server replies on this handler as
                    // PAYURLSUCCESS with the URL.
                    Play800HTTP.getInstance().getPayUrlr(order_id, 3, mHandler);
                    Play800LogManage.getInstance(mContext).e("Play800SDK", "Create Play800 Order Success! order_id:" + order_id);
                    break;
                // Only ORDERSUCCESS and PAYURLSUCCESS are handled; a success or failure callback
                // has to come from the pay activity.
                case Play800HandlerStatus.PAYURLSUCCESS:
                    // This is the same hand-off as the Alipay URL case. The activity must read its
                    // extras back under the keys PayInfo, pay_url and order_id.
                    String pay_url = msg.getData().getString("pay_url");
                    String orderid = msg.getData().getString("order_id");
                    Intent intent = new Intent(mContext, Play800PayViewActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("PayInfo", info);
                    mBundle.putString("pay_url", pay_url);
                    mBundle.putString("order_id", orderid);
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                    Play800LogManage.getInstance(mContext).e("Play800SDK", "Create alipay Url Success ! URL:" + pay_url);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private WXPayManage() {
    }

    /**
     * 用户支付
     *
     * @param info
     */
    public void Pay(PayInfo info) {
        // Kept for the PAYURLSUCCESS step; a later Pay call replaces it before earlier messages
        // are handled.
        this.info = info;
        // 如果已经登录
        if (null != getNowLoginUser()) {
            // 开始创建订单
            Play800HTTP.getInstance().getPayOrder(info, mHandler);
        } else {
            // No request is made and the listener hears about the failure at once. info.getOrder
            // is read, so info must not be null.
            listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE, "用户未登录", info.getOrder());
        }
    }
}
