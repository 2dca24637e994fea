package com.wx.platform.utils;

import android.app.Activity;

import com.wx.platform.common.WXConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the login proof the game's server checks.
 */
public class WXChannelLoginAuthentication {
	private static WXChannelLoginAuthentication instance = null;
	/**
	 * Replaced on each getInstance call, so the latest activity is always the one used.
	 */
	private Activity context;

	private WXChannelLoginAuthentication(Activity context) {
		this.context = context;
	}

	/**
	 * The shared instance works with the activity of the latest call.
	 */
	public static synchronized WXChannelLoginAuthentication getInstance(Activity context) {
		if (instance == null)
			instance = new WXChannelLoginAuthentication(context);
		else
			instance.context = context;
		return instance;
	}

	/**
	 * @return "uid=..&name=..&sessionid=..&" followed by the signed site, sign and time. Lua splits
	 *         the login reply on '|', so the values are URL-encoded.
	 */
	public String getRAW_P8(String uid, String name, String sessionid) {
		// Encoding stops '&', '=' and '|' inside values from splitting fields: the name "a|b"
		// becomes "a%7Cb".
		return "uid=" + encode(uid) + "&name=" + encode(name) + "&sessionid=" + encode(sessionid) + "&"
				+ WXConfig.getParameter(context);
	}

	private static String encode(String value) {
		if (value == null) {
			// A null becomes an empty value, so the key is still present.
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
