/*
 * Holds a channel account's name, id, access token and login time. Only name and id can be read
 * back, and WXGetUserInfoJsonUtils puts them into the login JSON.
 */
package com.wx.appserver;

/**
 * The logged-in channel account.
 */
public class WXTokenInfo {
	private String name;
	private String id;
	private String accessToken;
	private String logintime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}
}
