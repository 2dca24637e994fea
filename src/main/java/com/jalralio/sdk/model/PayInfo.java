/*
 * Payment details as eight unchecked string fields, serializable so they can travel in an Intent.
 * Nothing here parses or validates them, so money stays text exactly as the caller set it.
 */
package com.jalralio.sdk.model;

import java.io.Serializable;

/**
 * 支付信息(可序列化, 通过Intent传给支付页面)
 */
public class PayInfo implements Serializable {
	/**
	 * Fixed at 1, so an instance serialized by one build still deserializes in another as long as
	 * the fields stay compatible. Changing a field's type breaks that unless this value is changed
	 * too.
	 */
	private static final long serialVersionUID = 1L;

	private String order;		// 游戏订单号
	private String money;		// 金额(元)
	private String roleid;
	private String rolename;
	private String serverid;
	private String productName;
	private String waresid;		// 商品ID
	private String extraInfo;	// 透传参数

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getWaresid() {
		return waresid;
	}

	public void setWaresid(String waresid) {
		this.waresid = waresid;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		// Prints every field, including unset ones, which appear as "null", e.g. "PayInfo
		// [order=null, money=null, ...]".
		return "PayInfo [order=" + order + ", money=" + money + ", roleid="
				+ roleid + ", rolename=" + rolename + ", serverid=" + serverid
				+ ", productName=" + productName + ", waresid=" + waresid
				+ ", extraInfo=" + extraInfo + "]";
	}
}
