/*
 * Collects device identifiers: the Wi-Fi MAC address, the IMEI with an ANDROID_ID fallback, a
 * fixed OS name, the model, and a random UUID kept in private preferences. The MAC and IMEI
 * lookups catch their own failures and return "" rather than null, so callers can put the values
 * straight into a request.
 */
package com.jalralio.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class Play800DeviceInfo {

	/**
	 * Wifi MAC地址, 取不到时返回""
	 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// A null manager, null connection info or null MAC all fall through to "".
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * IMEI; 无权限或取不到时退回 ANDROID_ID, 再取不到返回""
	 */
	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			// 没有 READ_PHONE_STATE 权限时抛 SecurityException
			imei = null;
		}
		// isEmpty treats both null and "" from getDeviceId as missing, so an empty IMEI also falls
		// back to ANDROID_ID.
		if (TextUtils.isEmpty(imei)) {
			try {
				imei = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				imei = null;
			}
		}
		// If both lookups fail the result is "", never null.
		return imei == null ? "" : imei;
	}

	public static String getOS() {
		return "android";
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 每次安装唯一的设备UUID, 首次生成后保存在 SharedPreferences 中
	 */
	public class DeviceUuidFactory {
		private static final String PREFS_FILE = "device_id.xml";
		private static final String PREFS_DEVICE_ID = "device_id";
		private final UUID uuid;

		public DeviceUuidFactory(Context context) {
			// The class lock stops two first-time constructions from each generating and storing a
			// different UUID; the second one reads what the first stored.
			synchronized (DeviceUuidFactory.class) {
				SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
				String id = prefs.getString(PREFS_DEVICE_ID, null);
				if (id != null) {
					// The stored text must be in UUID format, or fromString throws
					// IllegalArgumentException out of the constructor.
					uuid = UUID.fromString(id);
				} else {
					uuid = UUID.randomUUID();
					// commit writes synchronously while the lock is held, so the id is saved
					// before another constructor reads it.
					prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
				}
			}
		}

		public UUID getDeviceUuid() {
			return uuid;
		}
	}
}
