/*
 * Keeps known accounts in a local SQLite database through xUtils DbUtils, keyed by uid, and tracks
 * which one is current. Each method opens the User.db handle with transactions and debug enabled,
 * and database exceptions are caught and printed rather than thrown. Adding a uid that already
 * exists turns into an update, and both a successful new save and an update set the shared
 * NowLoginUser. The list query returns users newest login first, which Play800SDK.Login relies on
 * when it reads the first entry.
 */
package com.jalralio.sdk.common;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.Play800LogManage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据库管理
 * 
 * 
 */
public class Play800DB extends Play800Context {
	private static Play800DB instance;

	private static final String URLCACHEDB = "User.db";
	
	private static final String TAG = "Play800DB";

	public static Play800DB getInstance() {
		if (instance == null)
			synchronized (Play800DB.class) {
				if (instance == null)
					instance = new Play800DB();
			}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain one.
	 */
	private Play800DB() {
	}

	/**
	 * 添加用户
	 * 
	 * @param entity
	 */
	public void addUser(UserEntity entity) {
		// A new handle is built on the shared context for every call, so mContext must already be
		// set by Init.
		DbUtils db = DbUtils.create(mContext, URLCACHEDB);
		db.configAllowTransaction(true);
		db.configDebug(true);

		try {
			// The uid query is attempted only when findAll returns a list; otherwise obj stays
			// null and the user is saved as new.
			List<UserEntity> list = db.findAll(UserEntity.class);
			UserEntity obj = null;
			if (list != null) {
				obj = db.findFirst(Selector.from(UserEntity.class).where("uid",
						"=", entity.getUid()));
			}
			if (obj != null) {
				// 将UID当主键,存在则更新该用户
				UpdateUser(entity);
				Play800LogManage.getInstance(mContext).e(TAG,
						"Add User UID：" + entity.getUid());
			} else {
				// New users are stamped with the current time in milliseconds as a string, which
				// the descending sort compares as text.
				entity.setLastLoginTime(String.valueOf(System
						.currentTimeMillis()));
				boolean IsSave = db.saveBindingId(entity);
				// Only a successful save makes the new entity the current user.
				if (IsSave) {
					NowLoginUser = entity;
					Play800LogManage.getInstance(mContext).e(TAG,
							"Newly Added User Success!：" + entity.getUid());
				} else {
					Play800LogManage.getInstance(mContext).e(TAG,
							"Newly Added User Failure!：" + entity.getUid());
				}
			}
		} catch (DbException E) {
			E.printStackTrace();
		}
	}

	/**
	 * 移除用户
	 */
	public void DelUser(String uid) {
		DbUtils db = DbUtils.create(mContext, URLCACHEDB);
		db.configAllowTransaction(true);
		db.configDebug(true);
		try {
			List<UserEntity> list = db.findAll(UserEntity.class);
			UserEntity obj = null;
			if (list != null) {
				obj = db.findFirst(Selector.from(UserEntity.class).where("uid",
						"=", uid));
			}
			if (obj != null) {
				// Removes the stored row found by uid; an unknown uid is ignored without a log
				// line.
				db.delete(obj);
				Play800LogManage.getInstance(mContext).e(TAG,
						"Delete User Success!：" + uid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新用户
	 */
	public void UpdateUser(UserEntity entity) {
		DbUtils db = DbUtils.create(mContext, URLCACHEDB);
		db.configAllowTransaction(true);
		db.configDebug(true);
		try {
			List<UserEntity> list = db.findAll(UserEntity.class);
			UserEntity user = null;
			if (list != null) {
				user = db.findFirst(Selector.from(UserEntity.class).where("uid",
						"=", entity.getUid()));
			}
			// Copies account, istemp, session fields and password onto the stored row and stamps a
			// fresh login time; every other stored field keeps its value.
			if (user != null) {
				user.setAccount(entity.getAccount());
				user.setIstemp(entity.getIstemp());
				user.setSessionid(entity.getSessionid());
				user.setSessiontime(entity.getSessiontime());
				user.setLastLoginTime(String.valueOf(System.currentTimeMillis()));
				user.setPassword(entity.getPassword());
				db.update(user);
				// The current user becomes the passed entity rather than the updated row, so its
				// lastLoginTime is whatever the caller supplied, not the new stamp.
				NowLoginUser = entity;
				Play800LogManage.getInstance(mContext).e(TAG,
						"Update User Success!：" + entity.getUid());
			}else{
				Play800LogManage.getInstance(mContext).e(TAG,
						"Update User Failure!：" + entity.getUid());
			}
		} catch (Exception E) {
			E.printStackTrace();
		}
	}

	/**
	 * 查询用户(降序排序)
	 */
	public List<UserEntity> SearchUser() {
		DbUtils db = DbUtils.create(mContext, URLCACHEDB);
		db.configAllowTransaction(true);
		db.configDebug(true);
		try {
			List<UserEntity> list = db.findAll(UserEntity.class);
			// A null list or a database error both make this return null, so callers must handle
			// null as well as an empty list.
			if (list != null) {
				Collections.sort(list, new UserComparator());
				return list;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询用户
	 */
	public UserEntity SearchUser(String uid) {
		DbUtils db = DbUtils.create(mContext, URLCACHEDB);
		db.configAllowTransaction(true);
		db.configDebug(true);
		try {
			List<UserEntity> list = db.findAll(UserEntity.class);
			UserEntity user = null;
			if (list != null) {
				user = db.findFirst(Selector.from(UserEntity.class).where("uid",
						"=", uid));
			}
			if (user != null) {
				return user;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//对用户数据降序排序
	public class UserComparator implements Comparator {
		/**
		 * Compares lastLoginTime strings with the arguments swapped, giving newest first. For
		 * example, "2000" sorts ahead of "1000".
		 */
		public int compare(Object o1, Object o2) {
			UserEntity user1 = (UserEntity) o1;
			UserEntity user2 = (UserEntity) o2;
			return user2.getLastLoginTime().compareTo(
					user1.getLastLoginTime());
		}
	}
}
