package com.wx.platform.utils;

import android.content.Context;
import android.util.Log;

import com.jalralio.sdk.utils.Play800Utils;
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
		// Both packages read meta-data the same way. A missing key gives null.
		return Play800Utils.getMetaDataValue(context, name);
	}

	/**
	 * Channel settings from the meta-data: play800_site, play800_key, play800_aid and wx_platform_id.
	 */
	public WXSetting getInitParam() {
		WXSetting setting = new WXSetting();
		// Each value is cast to String, so meta-data Android parsed as a number throws
		// ClassCastException here.
		setting.setGameName((String) getMetaDataValue(context, "play800_site"));
		setting.setAppKey((String) getMetaDataValue(context, "play800_key"));
		setting.setCpName((String) getMetaDataValue(context, "play800_aid"));
		// serverId is left unset.
		setting.setPlatformId((String) getMetaDataValue(context, "wx_platform_id"));
		return setting;
	}
}
