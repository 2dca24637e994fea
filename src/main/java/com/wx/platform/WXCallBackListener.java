/*
 * Callbacks the channel layer reports to; WXCommPlatform.initialize hands the listener to
 * Play800ControlCenter.initSDK. Each method's first int is a result code, and the login and
 * payment callbacks add token, user and order strings.
 */
package com.wx.platform;

/**
 * Results of the channel calls, reported with the numeric codes the channel adapters use.
 */
public interface WXCallBackListener {

	void OnInitializeListener(int code, String msg);

	void OnLoginListener(int flag, String msg, String token, String userId, String user_name, String session);

	void OnLogoutListener(int flag, String msg);

	void OnPayProcessListener(int flag, String msg, String order_id, String game_coin, String token,
			String order_date);

	void OnShowDashboardListener(int code, String msg);

	void OnSwitchingaccountListener(int code, String msg);

	void OnSubmitUserInfoListener(int code, String msg);

	void OnOnKeyBackListener(int code, String msg);

	void OnExitListener(int code, String message);

	void OnNoExitViewListener();
}
