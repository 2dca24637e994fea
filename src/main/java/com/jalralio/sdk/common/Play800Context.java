/*
 * An Activity subclass used mainly as a holder of static state shared across the SDK: the app
 * context, init info, callback listener, current user and server hosts. Init stores these values
 * and reads the platform and pay hosts from the "wxsdk" shared preferences. Anything that builds
 * URLs from URLHOST or PAYURLHOST must therefore run after Init. The /api path suffixes are meant
 * to be appended to those hosts, and a few fixed full addresses sit alongside them.
 */
package com.jalralio.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalralio.sdk.model.DialogData;
import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.UserEntity;

public class Play800Context extends Activity {
	// 日志打印TAG
	protected static final String TAG = "Play800SDK";

	// 全局上下文
	protected static Context mContext;

	/**
	 * Lazily created singleton, separate from the instances the framework creates for subclasses.
	 */
	private static Play800Context instance;

	// 初始化信息
	protected static InitInfo mInitinfo;

	// 当前登陆人的帐号
	protected static UserEntity NowLoginUser;
	
	// 弹窗数据
	public static DialogData mDialogData;
	
	// 回调对象
	protected static Play800CallBackListener listener;
	
	/**
	 * 服务器地址
	 */
	public static final String URLFORGETPASSWORD = "http://m.gameportal.example/user/findpass?webview=1";
	/**
	 * Null before Init runs; after Init it is empty when the "platform_url" key is absent.
	 */
	public static String URLHOST;
	/**
	 * Base for the payment success check; when it is empty, that check compares paths only.
	 */
	public static String PAYURLHOST;
	public static final String URLQUESTIONList = "http://m.gameportal.example/sdkdialog/questionlist";
	public static final String URLUSERAGREEMENT=  "http://www.gameportal-cn.example/wapsdk/userprotocol?";
	
	
	//sdk版本号
	public static final String PLAY800_SDK_VERSION = "android3.2.4";
	/**
	 * 服务器后缀地址
	 */
	public static final String URLACTIVATE = "/api/activate?";
	public static final String URLREGIST = "/api/regist?";
	public static final String URLGETPAYRESULT = "/api/queryPayResult?";
	public static final String URLLOGIN = "/api/login?";
	public static final String URLMOBILELOGIN="/api/mobilelogin?";
	public static final String URLBINDUSER = "/api/bindmobile?";
	public static final String URLGETPAYPARAM = "/api/getPayParam?";
	public static final String URLGETPAYTYPE = "/api/getPayType?";
	public static final String URLGETPAYORDER = "/api/getPayOrder?";
	public static final String URLGETPAYURL = "/api/getPayUrl?";
	public static final String URLCHECKBINGSTATE = "/api/checkbind?";
	public static final String URLBINDNORMALUSER = "/api/bindnormaluser?";
	public static final String URLSENDMOBILECODE = "/api/sendmobilecode?";
	public static final String URLCHECKBINDTELCODE="/api/checkbindtelcode?";
	public static final String URLDEFAULTTACCOUNT="/api/defaultaccount?";
	public static final String URLHELPINFO="/api/gethelpinfo?";
	public static final String URLDIALOGDATA="/api/dialog?";
	public static final String GETSERVERUSER="/api/getAllUser?";
	public static final String RESETPASSWORD="/api/resetpasswd?";
	
	/**
	 * 类名
	 */
	public static final String ACCOUNTREGISTUI = "AccountRegistUI";
	public static final String PHONEREGISTUI = "PhoneRegistUI";
	public static final String SELECTLOGINUI = "SelectLoginUI";
	public static final String BANGDINGPHONEUI = "BangDingPhoneUI";
	public static final String FINDPWDUI = "FindPwdUI";
	
	/**
	 * 支付成功URL(常量)
	 */
	public static final String WXSUCCESSURL = "/pay/success";
	
	//方法
	public static Play800Context getInstance() {
		// Created on first call; the nested check under the lock stops a second creation.
		if (instance == null)
			synchronized (Play800Context.class) {
				if (instance == null)
					instance = new Play800Context();
			}
		return instance;
	}

	/**
	 * Overwrites all shared state on every call, so a later Init replaces the listener and context
	 * that an earlier caller set.
	 */
	public void Init(Context context, InitInfo Initinfo,
			Play800CallBackListener listener) {
		mContext = context;
		mInitinfo = Initinfo;
		Play800Context.listener = listener;
		setHost(context);
	}
	
	public static UserEntity getNowLoginUser() {
		return NowLoginUser;
	}
	
	/**
	 * Clears only the static current user; Play800DB sets it again on a successful save or update.
	 */
	public static void LogoutNowLoginUser(){
		NowLoginUser = null;
	}
	
	private void setHost(Context context){
		// MODE_PRIVATE keeps the preferences file readable only by this app.
		SharedPreferences sp=context.getSharedPreferences("wxsdk", Context.MODE_PRIVATE);
		URLHOST=sp.getString("platform_url", "");
		PAYURLHOST=sp.getString("pay_url", "");
	}
}
