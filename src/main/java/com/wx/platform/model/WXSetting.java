/*
 * Channel settings. WXHelper.getInitParam fills gameName, appKey, cpName and platformId from the
 * play800_site, play800_key, play800_aid and wx_platform_id meta-data and leaves serverId null.
 * WXCommPlatform.initialize copies platformId to WXBaseInfo.gPlatformId.
 */
package com.wx.platform.model;

public class WXSetting {
	private String gameName;
	private String appKey;
	private String cpName;
	private String platformId;
	private String serverId;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
