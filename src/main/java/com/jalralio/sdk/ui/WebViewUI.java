/*
 * Shows a web page in a dialog with JavaScript enabled and a bridge object exposed to the page as
 * WXJsCallBack. initview inflates the layout and sizes the WebView, initEvent configures it, and
 * show(url) displays the dialog and loads the address. Links open inside the WebView, and the back
 * key steps back through its history before the key is left to the dialog.
 */
package com.jalralio.sdk.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.utils.Play800DensityUtil;

public class WebViewUI extends Play800UIBase {
	private WebView mWebView;

	private void onCreate() {
		View VContent = View.inflate(mContext, getResId(mContext, "layout", "play800_dialog_webview"), null);

		mWebView = (WebView) VContent.findViewById(getResId(mContext, "id", "wv_dialog"));
		Bundle resilution = Play800DensityUtil.getResilution(mContext);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
		// Each size is the screen value from getResilution minus Play800DensityUtil.dip2px of 50,
		// which leaves a margin around the page.
		layoutParams.width = resilution.getInt("Width") - Play800DensityUtil.dip2px(mContext, 50.0F);
		layoutParams.height = resilution.getInt("Height") - Play800DensityUtil.dip2px(mContext, 50.0F);
		ThisDialog = getDialog(mContext, VContent);
	}

	@Override
	protected void initview() {
		onCreate();
	}

	@Override
	protected void initEvent() {
		setWebView();
	}

	private void setWebView() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		mWebView.addJavascriptInterface(new Play800JSAPI(), "WXJsCallBack");
		mWebView.requestFocusFromTouch();
		ThisDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The listener returns true only for back while there is history, which consumes
				// that key; otherwise it returns false and the dialog handles the key in its usual
				// way.
				boolean isShow = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
					mWebView.goBack();
					isShow = true;
				}
				return isShow;
			}
		});

	}

	public void show(final String url) {
		super.show();
		mWebView.loadUrl(url);
	}


	/**
	 * Page script calls these methods through the WXJsCallBack name; they run on a WebView
	 * background thread, not the UI thread, which is why setAlpha posts its change to the view.
	 */
	public class Play800JSAPI {

		@JavascriptInterface
		public void closewebview() {
			dismiss();
		}

		@JavascriptInterface
		public void loginreturn(String tvtext) {

		};

		@JavascriptInterface
		public void Toast(String tvtext) {
			Toast.makeText(mContext, tvtext, Toast.LENGTH_SHORT).show();
		};

		@JavascriptInterface
		public void setAlpha(String alpha) {
			try {
				final int alp = Integer.valueOf(alpha);
				// Only values from 1 to 255 are applied as the alpha over a white background, on the
				// UI thread. Non-numeric text is caught and the background is left unchanged.
				if(alp>0 & alp<256){
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.setBackgroundColor(Color.argb(alp, 255, 255, 255));
					}
				});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	}
}
