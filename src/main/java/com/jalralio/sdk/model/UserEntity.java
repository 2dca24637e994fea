/*
 * Plain holder for one saved account: uid, account name, password, a temporary-account flag, and
 * session and last-login values. All fields are strings except id. Play800DB stores and returns
 * these objects, and the test looks them up by uid.
 */
package com.jalralio.sdk.model;

/**
 * 用户信息: 既是本地数据库表(int id 为主键, 其余字段为列), 也是服务器返回的Gson模型
 */
public class UserEntity {
	/**
	 * id has no setter, so it stays 0 unless something outside these methods sets it.
	 */
	private int id;
	private String uid;
	private String account;
	private String password;
	/**
	 * Kept as text rather than a boolean; the test sets "0".
	 */
	private String istemp;
	private String sessionid;
	private String sessiontime;
	private String lastLoginTime;

	public int getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIstemp() {
		return istemp;
	}

	public void setIstemp(String istemp) {
		this.istemp = istemp;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getSessiontime() {
		return sessiontime;
	}

	public void setSessiontime(String sessiontime) {
		this.sessiontime = sessiontime;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
