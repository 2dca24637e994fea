package com.wx.platform.model;

/**
 * gPlatformId is null until WXCommPlatform.initialize assigns it.
 */
public class WXBaseInfo {
	/**
	 * Platform id of the running channel, set by WXCommPlatform.initialize.
	 */
	public static String gPlatformId;
}
