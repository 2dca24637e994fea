package com.wx.platform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.wx.platform.model.WXSetting;

/**
 * Logging and access to the application's meta-data.
 */
public class WXHelper {
	private static WXHelper instance = null;
	private Context context;

	private WXHelper(Context context) {
		this.context = context;
	}

	/**
	 * The shared instance works with the context of the latest call.
	 */
	public static synchronized WXHelper getInstance(Context context) {
		if (instance == null)
			instance = new WXHelper(context);
		else
			instance.context = context;
		return instance;
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * @return the application meta-data value, or null when it or the meta-data is missing
	 */
	public static Object getMetaDataValue(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData == null) {
				return null;
			}
			return appInfo.metaData.get(name);
		} catch (Exception e) {
			Log.e("WXHelper", "GET_META_DATA failed: " + name);
			return null;
		}
	}

	/**
	 * Channel settings from the meta-data: play800_site, play800_key, play800_aid and wx_platform_id.
	 */
	public WXSetting getInitParam() {
		WXSetting setting = new WXSetting();
		setting.setGameName(getMetaString("play800_site"));
		setting.setAppKey(getMetaString("play800_key"));
		setting.setCpName(getMetaString("play800_aid"));
		setting.setPlatformId(getMetaString("wx_platform_id"));
		return setting;
	}

	private String getMetaString(String name) {
		Object value = getMetaDataValue(context, name);
		return value == null ? null : String.valueOf(value);
	}
}
