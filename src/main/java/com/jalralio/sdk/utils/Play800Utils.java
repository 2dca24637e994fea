/*
 * Stateless static helpers: a connectivity check, an application meta-data lookup, regex
 * validators for account, e-mail, password and phone input, and a short toast. Every validator
 * treats null as a failed check. checkPassword is inverted: it returns true for a bad password,
 * while the others return true for a good value.
 */
package com.jalralio.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 通用工具: 网络、meta-data、输入校验、Toast
 */
public class Play800Utils {

	/**
	 * 当前是否有可用网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean isOpenNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// getActiveNetworkInfo is null when there is no network, and a network that is still
		// connecting also counts as false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 读取 application 的 meta-data, 不存在时返回 null
	 */
	@SuppressWarnings("deprecation")
	public static Object getMetaDataValue(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The meta-data bundle is null when the manifest declares none, and then null is
			// returned, just as for a missing key. The returned type follows the manifest value,
			// so a caller's cast must match it.
			if (appInfo.metaData != null) {
				return appInfo.metaData.get(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 帐号只能由字母、数字、下划线组成(长度由调用者检查)
	 */
	public static boolean checkAccount(String account) {
		// The + needs at least one character, so "" fails; "ab_1" passes and "ab-1" fails.
		return account != null && account.matches("^[A-Za-z0-9_]+$");
	}

	/**
	 * 是否为邮箱地址
	 */
	public static boolean checkMailBox(String mail) {
		return mail != null
				&& mail.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	}

	/**
	 * 返回 true 表示密码格式错误: 只允许字母、数字和ASCII标点(不含空格、中文), 最多20位
	 */
	public static boolean checkPassword(String password) {
		// 0x21–0x7E is printable ASCII without the space, so "abc 1" and any 21-character string
		// both return true.
		return password == null || !password.matches("^[\\x21-\\x7E]{1,20}$");
	}

	/**
	 * 是否为11位大陆手机号
	 */
	public static boolean checkTelephone(String phone) {
		// "13800000000" passes; "12800000000" fails on the second digit, and 10 or 12 digits fail
		// on length.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static void makeToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
