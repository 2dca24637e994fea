/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; text must not be
 * null.
 */
package com.jalralio.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class Play800MD5 {

	/**
	 * UTF-8 字节的 MD5, 32位小写十六进制
	 */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff gives 0..255, so each byte is always two digits, e.g. -1
				// becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// 每个Java平台都必须支持MD5
			throw new IllegalStateException(e);
		}
	}
}
