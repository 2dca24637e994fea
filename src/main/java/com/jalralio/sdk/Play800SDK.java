/*
 * Public entry point that games call: a lazily created singleton whose methods forward to
 * Play800SDKManage. Every method except Initialization first checks the shared mContext. While it
 * is still null they only log an error and return, so they do nothing until initialization has set
 * it. Login chooses its flow from the most recently used stored account.
 */
package com.jalralio.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800DB;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.Play800LogManage;

import java.util.List;

public class Play800SDK extends Play800Context {
	private static final String TAG = "Play800SDK";
	private static Play800SDK instance = null;

	/**
	 * Creates the singleton on first call; the second null check inside the lock stops two threads
	 * from each creating one.
	 */
	public static Play800SDK getInstance() {
		if (instance == null)
			synchronized (Play800SDK.class) {
				if (instance == null)
					instance = new Play800SDK();
			}
		return instance;
	}

	/**
	 * SDK初始化
	 * 
	 * @param context
	 *            上下文
	 * @param Initinfo
	 *            初始化参数
	 * @param listener
	 *            初始化回调
	 */
	public void Initialization(final Activity context, InitInfo Initinfo,
			Play800CallBackListener listener) {
		Play800SDKManage.getInstance().Initialization(context, Initinfo,
				listener);
	}

	/**
	 * 调用登陆
	 */
	public void Login() {
		if (mContext == null) {
			Play800LogManage.getInstance(mContext).e(TAG,
					"Init SDK Failure !");
			return;
		}
		// SearchUser returns rows sorted by last login time, newest first, so index 0 is the
		// latest account.
		List<UserEntity> list = Play800DB.getInstance().SearchUser();
		// A null result or an empty table both lead to the login selection screen.
		if (null == list || list.size()<1) {
			Play800SDKManage.getInstance().SelectLogin();
		} else {
			// Istemp "3" goes to the login screen. "0" auto-logs in only when both account and
			// password are stored, otherwise it also opens the login screen. Any other value does
			// nothing.
			if ("3".equals(list.get(0).getIstemp())) {
				Play800SDKManage.getInstance().Login();
			} else if ("0".equals(list.get(0).getIstemp())) {
				if (TextUtils.isEmpty(list.get(0).getAccount())
						|| TextUtils.isEmpty(list.get(0).getPassword())) {
					Play800SDKManage.getInstance().Login();
				} else {
					Play800SDKManage.getInstance().AutoLogin(list.get(0));
				}
			}
		}
	}

	public void Pay(PayInfo Payinfo) {
		if (mContext == null) {
			Play800LogManage.getInstance(mContext).e(TAG,
					"Init SDK Failure !");
			return;
		}
		Play800SDKManage.getInstance().Pay(Payinfo);
	}

	/**
	 * 登出
	 * 
	 */
	public void Logout() {
		if (mContext == null) {
			Play800LogManage.getInstance(mContext).e(TAG,
					"Init SDK Failure !");
			return;
		}
		Play800SDKManage.getInstance().Logout();
	}

	public void showFloatTool() {
		if (mContext == null) {
			Play800LogManage.getInstance(mContext).e(TAG,
					"Init SDK Failure !");
			return;
		}
		Play800SDKManage.getInstance().showFloatTool();
	}

	public void colseFloatTool() {
		if (mContext == null) {
			Play800LogManage.getInstance(mContext).e(TAG,
					"Init SDK Failure !");
			return;
		}
		Play800SDKManage.getInstance().colseFloatTool();
	}

}
