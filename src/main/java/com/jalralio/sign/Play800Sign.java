package com.jalralio.sign;

import com.jalralio.sdk.utils.Play800MD5;

/**
 * 接口签名
 */
public class Play800Sign {

	/**
	 * sign = md5(site + time + key), 小写, 无分隔符
	 */
	public static String getSign(String site, String key, String time) {
		// The order is site, time, key, which is not the parameter order.
		return Play800MD5.toMD5(site + time + key).toLowerCase();
	}
}
