/*
 * Default base for channel adapters, holding the listener, login token, activity and settings in
 * static fields that every subclass shares. Operations a channel lacks either do nothing or answer
 * the listener at once with a fixed code and a default message, so a subclass overrides only what
 * it supports. initSDK shows an optional splash overlay from a drawable named channelsplash, timed
 * and coloured by manifest meta-data. For payments, Create_Orader checks login through
 * check_login, creates the order on the app server and, on success, sends a PAY message to handler
 * so the subclass can start the channel payment; PayHandler later reports the paid order id.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wx.appserver.WXInfoListener;
import com.wx.appserver.WXTokenInfo;
import com.wx.appserver.WX_Create_Order;
import com.wx.appserver.WX_Pay_OraderInfo;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXSdkHttpListener;
import com.wx.platform.common.WXSdkHttpTask;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXHelper;
import com.wx.platform.utils.WXProgressUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WXControlBase {

	/**
	 * Static and set by the subclass's initSDK; the default methods call it directly, so initSDK
	 * must have stored it first.
	 */
	protected static WXCallBackListener listener;
	/**
	 * Null until a channel login succeeds; check_login reads it to decide whether an order may be
	 * created.
	 */
	protected static WXTokenInfo mTokenInfo;
	protected static Activity context;
	protected static WXSetting wxInfo;
	protected static final String TAG = "WXControlBase";
	/**
	 * Message what value for the Handler step that starts a channel payment once an order exists.
	 */
	protected static final int PAY = 12;
	protected static final int PAY_OK = 13;
	/**
	 * This default Handler ignores every message; Play800ControlCenter replaces it in initSDK so
	 * PAY messages are acted on.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	public WXControlBase() {
	}

	/*
	 * 函数名：initSDK(Activity context, WXSetting wxSetting, WXCallBackListener listener)
	 * 功能：SDK初始化功能，显示渠道闪屏
	 */
	public void initSDK(final Activity context, WXSetting wxSetting, WXCallBackListener listener) {
		// The base version only shows the splash; Play800ControlCenter calls it through super
		// before starting its SDK.
		ChannelSplash(context);
	}

	/*
	 * 函数名：showLoginView(Activity context, String mes) 功能：登录接口
	 */
	public void showLoginView(final Activity context, String mes) {
	}

	/*
	 * 函数名: showChargePage(Activity context, WXPayInfo info, int price) 功能：支付接口
	 */
	public void showChargePage(final Activity context, WXPayInfo info,int price) {
	}

	/*
	 * 函数名：showChargePage(Activity context, WXPayInfo payInfo) 功能：默认回调，本渠道暂无此接口
	 */
	public void showChargePage(Activity context,WXPayInfo payInfo) {
		listener.OnPayProcessListener(13,
				"默认回调:本渠道暂无此接口使用", payInfo.getOrderId(), wxInfo.getServerId(), "", "");
	}

	/*
	 * 函数名：showDashboard(Activity context,int nFlag)
	 * 功能：打开游戏中心、个人中心等界面接口，默认回调本渠道暂无此接口
	 */
	public void showDashboard(Activity context, int nFlag) {
		listener.OnShowDashboardListener(17,
				"默认回调:本渠道暂无此接口使用");
	}

	/*
	 * 函数名: onCreateToolBar(Activity context,int place) 功能：创建浮点
	 */
	public void onCreateToolBar(final Activity context, int place) {
	}
    
	/*
	 * 函数名：onPausePage(Activity context) 功能：页面暂停
	 */
	public void onPausePage(final Activity context) {
	}

	/*
	 * 函数名：onToolShow(Activity context, double x, double y) 功能：显示浮点
	 */
	public void onToolShow(Activity context, double x, double y) {
	}

	/*
	 * 函数名：onToolHide(Activity context) 功能：隐藏浮点
	 */
	public void onToolHide(Activity context) {
	}
	
	/**
	 * 描述：销毁所有浮点
	 * Activity context 
	 *
	 */
	public void onToolRecycle(Activity context) {
	}

	/*
	 * 功能：切换账号，默认回调切换账户成功
	 */
	public void onSwitchingaccount(Activity context) {
		listener.OnSwitchingaccountListener(18, "默认回调：切换账户成功");
	}

	/*
	 * 功能：注销SDK，默认回调注销账户成功
	 */
	public void onLogout(Activity context) {
		listener.OnLogoutListener(10, "默认回调：注销账户成功");
	}

	/*
	 * 功能：返回键，默认回调返回键调用成功
	 */
	public void onKeyBack(Activity context) {
		listener.OnOnKeyBackListener(23, "默认回调：返回键调用成功");
	}

	/*
	 * 功能：提交角色信息
	 */
	public void onSubmitUserInfo(Activity context, SubmitData data) {
		listener.OnSubmitUserInfoListener(21, "默认回调:本渠道暂无此接口使用");
	}

	/*
	 * 功能：渠道SDK退出接口（渠道无退出界面，回调WXCallBackListener下的OnNoExitViewListener）
	 */
	public void onExit(Activity context) {
		listener.OnNoExitViewListener();
	}

	public void onCreate(Activity context) {
	}

	public void onStart(Activity context) {
	}

	public void onStop(Activity context) {
	}

	public void onDestroy(Activity context) {
	}

	public void onResume(Activity context) {
	}

	public void onPause(Activity context) {
	}

	public void onRestart(Activity context) {
	}

	public void onNewIntent(Activity context, Intent intent) {
	}

	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent intent) {
	}

	public void onConfigurationChanged(Activity context, Configuration config) {
	}

	public void onSaveInstanceState(Activity context, Bundle bundle) {
	}

	public void onRestoreInstanceState(Activity context, Bundle bundle) {
	}

	public void ChannelSplash(Context context) {
		// A drawable id above zero means a splash image was packaged; otherwise only a log line is
		// written and no overlay is shown.
		int id = WXConfig.getDrawableResourceId(context, "channelsplash");
		if (id > 0) {
			setFirstSplash(context, id);
		} else {
			WXHelper.getInstance(context)
					.e(TAG, "not channelsplash,ignore this log");
		}
		((Activity) context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
    
	void setFirstSplash(Context context, int ResourceId) {
		final LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		Object metaDataValue = WXHelper.getMetaDataValue(context,
				"ChannelSplashBackgroundColor");
		// String.valueOf turns a missing value into "null", but the colour is applied only when
		// the raw value is non-null; a value of FF0000 becomes #FF0000.
		String color = String.valueOf(metaDataValue);

		// Concatenating with "" means SplashTime is never null; a missing entry becomes the text
		// "null", fails the digits-only pattern and keeps the 2000 ms default, while "3000" sets
		// three seconds.
		String SplashTime = "" + WXHelper.getMetaDataValue(context, "ChannelSplashTime");
		int Time = 2000;
		if (SplashTime != null) {
			Pattern pattern = Pattern.compile("^[0-9]+$");
			Matcher matcher = pattern.matcher(SplashTime);
			if (matcher.find()) {
				Time = Integer.valueOf(SplashTime);
			}
		}

		if (metaDataValue != null) {
			linearLayout.setBackgroundColor(Color.parseColor("#" + color));
		}

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		Resources r = context.getResources();
		// The raw stream is decoded only to read the bitmap's width and height; the ImageView
		// loads the same resource again by id.
		InputStream is = r.openRawResource(ResourceId);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int splashwidth = bmp.getWidth();
		int splashheight = bmp.getHeight();
		ImageView imageView = new ImageView(context);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(ResourceId);
		int width = 0;
		int height = 0;
		// The target box follows the image's orientation. Portrait art uses the short screen side
		// as width, and landscape and square art use the long side.
		if (splashwidth < splashheight) {
			width = Math.min(dm.widthPixels, dm.heightPixels);
			height = Math.max(dm.widthPixels, dm.heightPixels);

		} else {
			width = Math.max(dm.widthPixels, dm.heightPixels);
			height = Math.min(dm.widthPixels, dm.heightPixels);
		}

		// The image keeps its natural size only when it is smaller than the box on both sides; on
		// a 720x1280 screen a 600x1000 portrait image stays 600x1000, while an 800x1400 one gets
		// 720x1280 and CENTER_INSIDE scales it down to fit.
		if (splashwidth < width && splashheight < height) {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(splashwidth,
					splashheight));
		} else {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		}

		final WindowManager mWm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Default WindowManager layout params with FLAG_FULLSCREEN added; the layout is added
		// straight to the window manager, above the activity's own content.
		WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
		mParams.flags = mParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;

		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		linearLayout.addView(imageView);

		mWm.addView(linearLayout, mParams);
		// Removes the overlay after Time milliseconds, using a Handler bound to the calling
		// thread's Looper.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mWm.removeView(linearLayout);
			}
		}, Time);
	}

	/**
	 * Does nothing unless check_login returns false, which needs a stored token and no exception.
	 * The request copies the order fields and the token's name and id, and sends the price
	 * unchanged, so 650 goes out as "650"; only the channel call in Pay_start divides it by 100.
	 */
	protected void Create_Orader(final WXPayInfo payInfo, final int price,
			final Activity context, WXTokenInfo mTokenInfo, String platformID) {

		if (!check_login(payInfo)) {
			WX_Pay_OraderInfo mOrader = new WX_Pay_OraderInfo();
			mOrader.setUsername(mTokenInfo.getName());
			mOrader.setOrderId(payInfo.getOrderId());
			mOrader.setServerId(payInfo.getServerId());
			mOrader.setExtraInfo(payInfo.getExtraInfo());
			mOrader.setRoleId(payInfo.getRoleId());
			mOrader.setRoleName(payInfo.getRoleName());
			mOrader.setGrade(payInfo.getGrade());
			mOrader.setAmount(price + "");
			mOrader.setSubject(payInfo.getSubject());
			mOrader.setDesc(payInfo.getDesc());
			mOrader.setProductDesc(payInfo.getProductDesc());
			mOrader.setProductName(payInfo.getProductName());
			mOrader.setUid(mTokenInfo.getId());

			WX_Create_Order mOrados = new WX_Create_Order(context);
			// Every outcome path of the order callback below dismisses this progress dialog.
			final ProgressDialog dialogOrder = WXProgressUtil.show(context,
					"Play800", "正在创建订单！");
			mOrados.CreateOrader(mOrader, mTokenInfo,
					new WXInfoListener() {

						@Override
						public void onGotTokenInfo(WXTokenInfo TokenInfo) {
						}

						@Override
						public void onGotOraderInfo(String orderInfo) {
							// An empty reply becomes a result of 404, so it takes the failure
							// branch instead of raising a JSON parse error.
							if (TextUtils.isEmpty(orderInfo)) {
								orderInfo = "{\"result\":404}";
							}

							try {
								JSONObject jsonObject = new JSONObject(orderInfo);
								// Only a result equal to the string "0" counts as success; a reply
								// without a result field makes getString throw JSONException,
								// which the catch block reports as a failure.
								if (jsonObject != null
										&& "0".equals(jsonObject
												.getString("result"))) {
									WXProgressUtil.dismiss(dialogOrder);
									// The order and the price travel to the Handler in a map whose
									// keys must match those read in the subclass's handleMessage.
									Message message = handler.obtainMessage();
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("PayInfo", payInfo);
									map.put("pric", price);
									message.obj = map;
									message.what = PAY;
									handler.sendMessage(message);
									Log.i(TAG, "创建订单成功");
								} else {
									WXProgressUtil.dismiss(dialogOrder);
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
									WXHelper.getInstance(context).e(TAG,
											"创建订单失败");
									builder.setMessage("创建订单失败");
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});
									builder.show();
									// The failure report carries the settings' server id, which
									// check_login may just have replaced with the order's.
									listener.OnPayProcessListener(13,
											"创建订单失败", payInfo.getOrderId(),
											wxInfo.getServerId(), "", "");
								}

							} catch (JSONException e) {
								e.printStackTrace();
								WXProgressUtil.dismiss(dialogOrder);
								listener.OnPayProcessListener(13,
										"创建订单失败", payInfo.getOrderId(),
										wxInfo.getServerId(), "", "");
							}
						}
					}, platformID);
		}
	}

	/**
	 * Posts the paid order id as one "orderid" form pair to HOST plus the pay-success path plus
	 * the common parameters from WXConfig; the response and the cancellation are both ignored.
	 */
	protected void PayHandler(final Activity context, final WXPayInfo payInfo) {
		Log.i(TAG, payInfo.getOrderId());
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		NameValuePair pair = new NameValuePair() {

			@Override
			public String getValue() {
				return payInfo.getOrderId();
			}

			@Override
			public String getName() {
				return "orderid";
			}
		};
		pairs.add(pair);
		WXSdkHttpTask task = new WXSdkHttpTask(context);
		String url = WXConfig.HOST + WXConfig.DEMO_APP_SERVER_URL_PAY_SUCCESS
				+ WXConfig.getParameter(context);
		task.doPost(new WXSdkHttpListener() {

			@Override
			public void onResponse(String info) {
			}

			@Override
			public void onCancelled() {
			}
		}, pairs, url);
	}
    /**
     * Returns true to mean the order must not be created: when no token is stored, after reporting
     * code 14 with the order id, or when checking the token throws. First, a non-null server id in
     * the order replaces the one in the settings whenever != finds the two are not the same String
     * object, since != compares references.
     */
    public boolean check_login(WXPayInfo payInfo){
		boolean flog = true;
		try {
			if(payInfo.getServerId()!=null&&wxInfo.getServerId()!=payInfo.getServerId()){
				wxInfo.setServerId(payInfo.getServerId());
				Log.i(TAG, "SDK创建订单收到新服务器ID 已更换换服务器id");
			}
		} catch (Exception e) {
			Log.i(TAG, "SDK创建订单前换服务器id失败");
		}
		try {
			if (mTokenInfo == null) {
				flog = true;
				listener.OnPayProcessListener(14, "未登录",
						payInfo.getOrderId(), wxInfo.getServerId() + "", "", "");
				return true;
			} else
				flog = false;
		} catch (Exception e) {
			flog = true;
		}
		return flog;
	}
    /**
     * Reads the platform id from the settings stored by initSDK.
     */
    public String getControlPId(){
		return wxInfo.getPlatformId();
	}
}
