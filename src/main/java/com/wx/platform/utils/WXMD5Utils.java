package com.wx.platform.utils;

import java.security.MessageDigest;

public class WXMD5Utils {

	/**
	 * @return the hex MD5 of the UTF-8 bytes of s
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always available.
			throw new RuntimeException(e);
		}
	}
}
