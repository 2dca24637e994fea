/*
 * Shows a payment page in a WebView inside a panel sized to part of the screen, loading the
 * pay_url passed in the launching Intent. The WebViewClient hands weixin: and alipays: URLs to an
 * external app. When a page path matches the success path built from PAYURLHOST and WXSUCCESSURL,
 * it reports WX_PAY_SUCCESS through the shared listener and closes. The back key is swallowed, so
 * the on-screen back-to-game button is what closes the page by hand; it also asks Play800HTTP to
 * check the order once. mContext, listener and PAYURLHOST come from the static fields that
 * Play800Context.Init fills in.
 */
package com.jalralio.sdk;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.utils.Play800LogManage;

public class Play800PayViewActivity extends Play800Context {
	private LinearLayout p8_paywiew_ll;
	private ProgressBar p8_payview_pb;
	/**
	 * Read from the Serializable PayInfo extra; its order number is what the success callback
	 * reports.
	 */
	private PayInfo payInfo;
	/**
	 * Order id extra, used only for the order check made when the user returns to the game.
	 */
	private String order_id;

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is looked up by name at run time, so a missing resource shows up as id 0
		// rather than as a build error.
		setContentView(getResId(mContext, "layout", "play800_payview_webview"));
		// initview must run first, because setWebView uses the WebView and progress bar that
		// initview finds.
		initview();
		initEvent();
	}

	protected void initview() {
		mWebView = (WebView) findViewById(getResId(this, "id",
				"p8_payview_wv"));
		p8_payview_pb = (ProgressBar) findViewById(getResId(this, "id",
				"p8_payview_pb"));
		p8_paywiew_ll = (LinearLayout) findViewById(getResId(this, "id",
				"p8_paywiew_ll"));

		// 屏幕适配
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// For example, a 1080 x 1920 display gives a 1026 x 1728 panel, since the int casts
		// truncate 1026.0 and 1728.0.
		int width = (int) (display.getWidth() * 0.95); // 设置宽度
		int height = (int) (display.getHeight() * 0.9); // 设置高度
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = Gravity.CENTER;
		p8_paywiew_ll.setLayoutParams(lp);

		String pay_url = getIntent().getStringExtra("pay_url");
		order_id=getIntent().getStringExtra("order_id");
		payInfo = (PayInfo) getIntent()
				.getSerializableExtra("PayInfo");
		// Without a pay_url extra nothing is loaded and the panel stays blank.
		if (pay_url != null) {
			mWebView.loadUrl(pay_url);
		}

	}

	protected void initEvent() {
		setWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Starts as true so that the external-app branch tells the WebView not to load
				// those URLs itself.
				boolean isWeiXinOrAliPay = true;
				Play800LogManage.getInstance(mContext).e(TAG,
						"Print WebView URL:" + url);
				if (url.startsWith("weixin:") || url.startsWith("alipays:")) {
					// 处理微信和支付宝特殊情况
					try {
						// onActivityResult here only defers to the superclass, so the result for
						// request code 1 is not read.
						startActivityForResult(new Intent(Intent.ACTION_VIEW,
								Uri.parse(url)), 1);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Play800PayViewActivity.this, "请检测是否安装客户端", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// On a success URL the callback fires and the activity finishes, but the URL
					// still goes through the default handling below.
					if (isPaySuccessUrl(url)) {
						// 支付成功的回调
						listener.PayListener( Play800CallBackListener.Play800CallBackEnum.WX_PAY_SUCCESS,
								"支付成功",payInfo.getOrder());
						Play800LogManage
								.getInstance(mContext)
								.e(TAG,
										"Pay Success ! CallBack ,orderid:" + payInfo.getOrder());
						finish();
					}
					// The base WebViewClient returns false, so the WebView loads other URLs in
					// place.
					isWeiXinOrAliPay = super.shouldOverrideUrlLoading(view, url);
				}
				return isWeiXinOrAliPay;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // Refuse pages with invalid SSL certificates
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is shown on every progress update and hidden once progress reaches 100,
				// so each new load makes it reappear.
				p8_payview_pb.setVisibility(View.VISIBLE);
				p8_payview_pb.setProgress(newProgress);
				if (newProgress >= 100) {
					p8_payview_pb.setVisibility(View.GONE);
				}
			}
		});
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Wide viewport together with overview mode fits pages to the panel's width.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// 返回游戏
		findViewById(getResId(this, "id", "p8_payview_backgame"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish only schedules closing, so the order check below still runs.
						finish();
						//返回游戏，立马查询一次订单
						Play800HTTP.getInstance().checkOrderResult(order_id);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the key cannot dismiss the payment page; other keys get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Matches when url's path starts with the target path and, if the target has a host, the host
	 * matches ignoring case, the ports are equal, and the scheme matches whenever the target has
	 * one. For example, with an empty PAYURLHOST the target is just /pay/success with no host, so
	 * any URL whose path starts with /pay/success matches. Because this is a prefix test,
	 * /pay/successful matches too.
	 */
	private boolean isPaySuccessUrl(String url) {
		Uri target = Uri.parse(PAYURLHOST + WXSUCCESSURL);
		Uri current = Uri.parse(url);
		String path = current.getPath();
		if (path == null || target.getPath() == null
				|| !path.startsWith(target.getPath())) {
			return false;
		}
		// With no host in the target, only the path has been compared.
		if (target.getHost() == null) {
			return true;
		}
		return target.getHost().equalsIgnoreCase(current.getHost())
				&& target.getPort() == current.getPort()
				&& (target.getScheme() == null
						|| target.getScheme().equalsIgnoreCase(current.getScheme()));
	}

	/**
	 * Returns 0 when no resource of that name and type exists in the app's own package.
	 */
	public static int getResId(Context context, String resType, String resName) {
		return context.getResources().getIdentifier(resName, resType,
				context.getPackageName());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset make the WebView teardown run at most once.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
	}

}
