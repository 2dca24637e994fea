/*
 * A dialog hosting a WebView for a web payment page. initview binds the WebView and progress bar.
 * initEvent sets up the client callbacks, settings, a JavaScript bridge and back-key handling.
 * show(PayInfo, url) shows the dialog, stores the order and loads the page.
 * shouldOverrideUrlLoading watches navigation: weixin: links go to an external app, and URLs
 * starting with the success or failure constants report the result with the order id through the
 * inherited listener and close the dialog. Page scripts reach Play800JSAPI under the name
 * WXJsCallBack.
 */
package com.jalralio.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.utils.Play800LogManage;

/**
 * 微信支付的WebviewUI
 */
public class PayWebViewUI extends Play800UIBase {
    private WebView mWebView;
    private ProgressBar p8_payview_pb;
    private PayInfo info;

    /**
     * Both constants are matched as prefixes with startsWith, so URLs with query strings after
     * them still match.
     */
    private static String WXSUCCESSURL = "http://payments.example/pay/success";
    private static String WXFAIL = "http://payments.example/pay/fail";

    @Override
    protected void initview() {
        ThisDialog = getCustomSizeDialog(mContext, "play800_payview_webview", 0.9, 0.95);
        mWebView = (WebView) ThisDialog.findViewById(getResId(mContext, "id", "p8_payview_wv"));
        p8_payview_pb = (ProgressBar) ThisDialog.findViewById(getResId(mContext, "id", "p8_payview_pb"));
    }

    @Override
    protected void initEvent() {
        setWebView();
    }


    /**
     * 初始化WEBVIEW
     */
    private void setWebView() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this code handled the URL and it must not load
                // it.
                boolean result = false;
                Play800LogManage.getInstance(mContext).d("Play800SDK", "URL:" + url);

                // weixin: links are opened with ACTION_VIEW outside the WebView. If no activity
                // can handle them, ActivityNotFoundException is caught and a toast is shown
                // instead.
                if (url.startsWith("weixin:")) {
                    result = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(mContext, "请检测是否安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A success or failure prefix reports once and closes the dialog, but the URL
                    // still goes to super. The default WebViewClient returns false there, so the
                    // WebView keeps loading it.
                    if (url.startsWith(WXSUCCESSURL)) {
                        listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_SUCCESS, "支付成功", info.getOrder());
                        dismiss();
                    }else if (url.startsWith(WXFAIL)) {
                        listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE, "支付失败", info.getOrder());
                        dismiss();
                    }
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The bar follows load progress from 0 to 100 and is hidden once it reaches 100;
                // nothing here shows it again.
                p8_payview_pb.setProgress(progress);
                if (progress >= 100) {
                    p8_payview_pb.setVisibility(View.GONE);
                }
            }
        });

        // JavaScript must be on for the page and for the bridge added below. Wide viewport plus
        // overview mode fit the page to the dialog width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Only methods annotated with @JavascriptInterface can be called from the page on API 17
        // and later.
        mWebView.addJavascriptInterface(new Play800JSAPI(), "WXJsCallBack");
        mWebView.requestFocusFromTouch();
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        /**
         * setOnKeyListener:监听物理键盘按键
         */
        ThisDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                /**
                 * 按返回键时网页后退
                 */
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        // This view closes the dialog without reporting any payment result.
        View back = ThisDialog.findViewById(getResId(mContext, "id", "p8_payview_backgame"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(PayInfo payInfo, String url) {
        super.show();
        // info is assigned before loadUrl, so the success and failure checks have the order id
        // when navigation starts.
        this.info = payInfo;
        mWebView.loadUrl(url);
    }

    /**
     * Methods of this bridge run on a WebView background thread, not the UI thread.
     */
    public class Play800JSAPI {

        @JavascriptInterface
        public void closewebview() {
            // Lets the page close the dialog; no payment result is reported on this path.
            PayWebViewUI.this.dismiss();
        }

        @JavascriptInterface
        public void loginreturn(final String data) {

        }

        @JavascriptInterface
        public void Toast(String message){
            Toast.makeText(mContext,message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void setAlpha(String alpha){
           try {
               // alpha arrives as text. A non-numeric value throws NumberFormatException, which is
               // caught and printed.
               final int a = Integer.valueOf(alpha);
               // Only values 1 to 255 are applied; 0 and out-of-range values are ignored. For
               // example, "128" gives a half-transparent white background.
               if (a>0 && a < 256){
                   // The colour change is posted to the WebView's thread because bridge calls
                   // arrive off the UI thread.
                   mWebView.post(new Runnable() {
                       @Override
                       public void run() {
                           mWebView.setBackgroundColor(Color.argb(a,255,255,255));
                       }
                   });
               }
           }catch (Exception  e){
               e.printStackTrace();
           }
        }
    }
}
