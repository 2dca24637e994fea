/*
 * Plain holder for an order. Each getter feeds one lowercase form key in
 * WX_Create_Order.CreateOrader, e.g. orderId goes out as orderid and productDesc as productdesc.
 * Nothing is checked here: every field starts null, and any null is posted as an empty value.
 */
package com.wx.appserver;

/**
 * Order sent to the game server before payment starts.
 */
public class WX_Pay_OraderInfo {
	/**
	 * username and uid are sent as two separate keys, username and uid, so both need setting if
	 * the server expects both.
	 */
	private String username;
	private String orderId;
	private String serverId;
	private String extraInfo;
	private String roleId;
	private String roleName;
	private String grade;
	/**
	 * The amount is text posted unchanged; no number format is checked here, so the caller must
	 * supply the form the server accepts.
	 */
	private String amount;
	private String subject;
	private String desc;
	/**
	 * productDesc, productName, subject and desc each go out under their own key, so filling one
	 * does not fill the others.
	 */
	private String productDesc;
	private String productName;
	private String uid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
