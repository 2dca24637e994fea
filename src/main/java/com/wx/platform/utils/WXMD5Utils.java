package com.wx.platform.utils;

import com.jalralio.sdk.utils.Play800MD5;

public class WXMD5Utils {

	/**
	 * @return the hex MD5 of the UTF-8 bytes of s
	 */
	public static String MD5(String s) {
		// The same digest as Play800MD5: 32 lowercase hex characters.
		return Play800MD5.toMD5(s);
	}
}
