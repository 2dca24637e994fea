/*
 * Robolectric tests for Play800DB, the store of saved users. Each test initialises Play800Context
 * with the test application, then adds, searches and deletes users by uid, and checks the result
 * order and the current login user.
 */
package com.jalralio.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The saved users behind login: add, update, search (newest login first) and delete. */
@RunWith(RobolectricTestRunner.class)
public class Play800DBTest {
	private final Play800DB db = Play800DB.getInstance();

	@Before
	public void init() {
		// Runs before every test, with an empty InitInfo and a null third argument.
		Play800Context.getInstance().Init(RuntimeEnvironment.getApplication(), new InitInfo(), null);
	}

	private static UserEntity user(String uid, String account, String password) {
		UserEntity u = new UserEntity();
		u.setUid(uid);
		u.setAccount(account);
		u.setPassword(password);
		u.setIstemp("0");
		return u;
	}

	/**
	 * Joins the accounts in SearchUser order, e.g. "second02 first01". It is called only after
	 * users exist, because an empty store returns null.
	 */
	private String accounts() {
		StringBuilder sb = new StringBuilder();
		for (UserEntity u : db.SearchUser()) {
			sb.append(u.getAccount()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void addSearchesNewestFirstAndAddAgainUpdates() throws Exception {
		// With no users saved, the search returns null, not an empty list.
		assertNull(db.SearchUser());
		db.addUser(user("1", "first01", "pw1"));
		// The 5 ms pauses give each add a later time, so the newest-first order is deterministic.
		Thread.sleep(5);
		UserEntity second = user("2", "second02", "pw2");
		db.addUser(second);
		// addUser makes the very object passed in the current login user.
		assertSame(second, Play800Context.getNowLoginUser());
		assertEquals("second02 first01", accounts());

		Thread.sleep(5);
		UserEntity again = user("1", "first01", "newpw1");
		db.addUser(again);
		assertSame(again, Play800Context.getNowLoginUser());
		// Re-adding uid 1 updates that user instead of adding a duplicate: there are still two
		// accounts, first01 moves to the front, and its password is now newpw1.
		assertEquals("first01 second02", accounts());
		assertEquals("newpw1", db.SearchUser("1").getPassword());
	}

	@Test
	public void deleteRemovesOnlyThatUser() {
		db.addUser(user("1", "first01", "pw1"));
		db.addUser(user("2", "second02", "pw2"));
		db.DelUser("1");
		// Deleting an unknown uid such as "404" does nothing and throws nothing.
		db.DelUser("404");
		assertNull(db.SearchUser("1"));
		List<UserEntity> left = db.SearchUser();
		assertEquals(1, left.size());
		assertEquals("second02", left.get(0).getAccount());
	}
}
