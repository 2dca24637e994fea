/*
 * Payment request that the game gives to WXCommPlatform.showChargePage, which passes it on
 * together with a separate int price. Every field is a string except exchangeRatio and goodsCount,
 * and those two ints stay 0 until set.
 */
package com.wx.platform.model;

public class WXPayInfo {
	private String desc;
	/**
	 * Has a setter only, so nothing in this class reads it back.
	 */
	private int exchangeRatio;
	private String extraInfo;
	private String orderId;
	private String roleId;
	private String roleName;
	private String grade;
	private String subject;
	private String serverId;
	private String productName;
	private String productDesc;
	/**
	 * serverName is setter-only as well, while serverId has both a getter and a setter.
	 */
	private String serverName;
	/**
	 * Unset, the count stays 0 rather than 1.
	 */
	private int goodsCount;
	/**
	 * The product id is kept as a string, so ids with letters or leading zeros pass through
	 * unchanged.
	 */
	private String productId;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExchangeRatio(int exchangeRatio) {
		this.exchangeRatio = exchangeRatio;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
