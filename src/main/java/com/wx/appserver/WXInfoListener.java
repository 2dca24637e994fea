package com.wx.appserver;

public interface WXInfoListener {

	/**
	 * WX_Create_Order only ever calls onGotOraderInfo, never this.
	 */
	void onGotTokenInfo(WXTokenInfo tokenInfo);

	/**
	 * @param orderInfo the server's reply, or "" when the request failed
	 */
	void onGotOraderInfo(String orderInfo);
}
