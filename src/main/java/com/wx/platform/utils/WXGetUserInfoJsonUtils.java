package com.wx.platform.utils;

import com.wx.appserver.WXTokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the login JSON the game reads: string fields id, name and data.
 */
public class WXGetUserInfoJsonUtils {
	private static WXGetUserInfoJsonUtils instance = null;

	private WXGetUserInfoJsonUtils() {
	}

	public static synchronized WXGetUserInfoJsonUtils getInstance() {
		if (instance == null)
			instance = new WXGetUserInfoJsonUtils();
		return instance;
	}

	/**
	 * @return {"id":..,"name":..}; a null id or name leaves that field out
	 */
	public String Play800_UserInfo_ThirdParty_Processor(WXTokenInfo tokenInfo) {
		JSONObject json = new JSONObject();
		try {
			// org.json's put with a null value removes the key, which is why a null id or name is
			// left out.
			json.put("id", tokenInfo.getId());
			json.put("name", tokenInfo.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * @return json with the string field "data" set to raw, or json unchanged when it is not a
	 *         JSON object
	 */
	public String Mosaic_return(String json, String raw) {
		try {
			// raw is stored as a string, not parsed, so it appears quoted and escaped inside the
			// result.
			return new JSONObject(json).put("data", raw).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed input comes back as given, without a data field.
			return json;
		}
	}
}
