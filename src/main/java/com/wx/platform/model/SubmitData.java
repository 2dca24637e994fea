/*
 * Role snapshot that the game fills and passes through WXCommPlatform.onSubmitUserInfo. It has
 * only setters, so the values are read outside these methods. Every field is a string except
 * typeId.
 */
package com.wx.platform.model;

/**
 * Role information the game reports to the channel.
 */
public class SubmitData {
	private String roleId;
	private String roleName;
	/**
	 * Level, VIP and balance are stored as text, with no conversion.
	 */
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	private String vip;
	private String partyName;
	private String balance;
	private String createRoleTime;
	/** 0 login, 1 role created, 2 level up. */
	private int typeId;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	/**
	 * If never set, typeId stays 0.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
