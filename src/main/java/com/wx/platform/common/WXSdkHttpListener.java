package com.wx.platform.common;

/**
 * Result of a WXSdkHttpTask request, delivered on the main thread.
 */
public interface WXSdkHttpListener {

	void onResponse(String info);

	/**
	 * Called for network errors and non-2xx status alike. No reason is passed.
	 */
	void onCancelled();
}
