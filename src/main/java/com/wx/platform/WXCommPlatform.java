package com.wx.platform;

import android.app.Activity;

import com.wx.platform.common.WXConfig;
import com.wx.platform.control.Play800ControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXHelper;

/**
 * Entry point for the game; every call is handed to the project's one channel, Play800.
 */
public class WXCommPlatform {
	private static WXCommPlatform instance = null;

	private WXCommPlatform() {
	}

	/**
	 * Synchronized so two threads calling this at once still get one shared object.
	 */
	public static synchronized WXCommPlatform getInstance() {
		if (instance == null)
			instance = new WXCommPlatform();
		return instance;
	}

	public void initialize(Activity context, WXSetting setting, WXCallBackListener listener) {
		// The server settings must be in place before the channel starts, since its init reads
		// platform_url and pay_url from the "wxsdk" preferences.
		WXBaseInfo.gPlatformId = setting.getPlatformId();
		// A missing app_server_host leaves HOST null. A value Android parsed as a number fails
		// this String cast.
		WXConfig.HOST = (String) WXHelper.getMetaDataValue(context, "app_server_host");
		WXConfig.setSharedPreferences(context, "platform_url", (String) WXHelper.getMetaDataValue(context, "platform_url"));
		WXConfig.setSharedPreferences(context, "pay_url", (String) WXHelper.getMetaDataValue(context, "pay_url"));
		// gPlatformId and HOST are also set before this call, so anything the channel init starts
		// can read them.
		Play800ControlCenter.getInstance().initSDK(context, setting, listener);
	}

	public void showLoginView(Activity context, String mes) {
		Play800ControlCenter.getInstance().showLoginView(context, mes);
	}

	/**
	 * price is passed straight through. WXPayInfo has no amount field of its own.
	 */
	public void showChargePage(Activity context, WXPayInfo payInfo, int price) {
		Play800ControlCenter.getInstance().showChargePage(context, payInfo, price);
	}

	public void onLogout(Activity context) {
		Play800ControlCenter.getInstance().onLogout(context);
	}

	public void onExit(Activity context) {
		Play800ControlCenter.getInstance().onExit(context);
	}

	public void onSubmitUserInfo(Activity context, SubmitData data) {
		Play800ControlCenter.getInstance().onSubmitUserInfo(context, data);
	}
}
