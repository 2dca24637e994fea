/*
 * Mutable holder of three strings, all null until set; the test passes a fresh, empty one to
 * Play800Context.Init.
 */
package com.jalralio.sdk.model;

/**
 * 初始化信息: site、key 用于签名, aid 为渠道号
 */
public class InitInfo {
	private String site;
	private String key;
	private String aid;

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
