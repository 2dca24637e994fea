/*
 * Callback interface that the host game implements to receive init, login, pay and logout results;
 * each call carries one of the enum constants and a message string.
 */
package com.jalralio.sdk.common;

import com.jalralio.sdk.model.UserEntity;

/**
 * 回调接口
 * 
 * 
 */
public interface Play800CallBackListener {

	// 初始化回调
	void InitListener(Play800CallBackEnum InitCallBack, String name);

	// 登陆回调
	void LoginListener(Play800CallBackEnum LoginCallBack, String name, UserEntity user);

	// 支付回调
	void PayListener(Play800CallBackEnum payCallBack, String name,String order);
	
	//注销回调
	void LogoutListener(Play800CallBackEnum LogoutCallBack, String name);

	// 回调类型
	enum Play800CallBackEnum {
		/**
		 * Each operation has a success and a failure constant, and pay has a close value as well.
		 */
		WX_INITIALIZE_SUCCESS,WX_INITIALIZE_FAILURE,WX_LOGIN_SUCCESS,
		WX_LOGIN_FAILURE,WX_PAY_SUCCESS,WX_PAY_FAILURE,WX_PAY_CLOSE,
		WX_LOGOUT_SUCCESS,WX_LOGOUT_FAILURE
	}

}
