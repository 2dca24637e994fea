/*
 * Parses JSON into clazz, using a new default Gson on each call.
 */
package com.jalralio.sdk.utils;

import com.google.gson.Gson;

/**
 * Json 工具
 */
public class Play800JsonUtil {

	public static <T> T jsonToBean(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}
}
