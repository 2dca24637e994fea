/*
 * Drives the account dialogs as a player would, through GameHost's helpers. Lua's login opens a
 * dialog, views are found, typed into and clicked by resource name, and each outcome is read from
 * three places: the recorded bridge calls, shown toasts and the server through serverGet. Accounts
 * created with serverGet model a player from elsewhere, while the screens act for this install.
 * GameHost's @Before gives every test a fresh activity and cleared SDK statics.
 */
package com.velrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800DB;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The account screens, from Lua's login call through each screen to Lua's reply. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends GameHost {

	/**
	 * Joins every recorded bridge call with newlines so that one contains or matches covers them
	 * all. The (?s) flag in awaitLuaSuccess lets .* run across those newlines.
	 */
	private static String lua() {
		return String.join("\n", Cocos2dxLuaJavaBridge.calls);
	}

	private static void awaitLuaSuccess(int func, String uid, String name) {
		// The expected reply looks like callLuaFunctionWithString(2,
		// success|U|uid=U&name=N&...|N). [^|]* keeps the query part inside one reply. For example,
		// func 2, uid U and name 13800000011 must appear together in the same call.
		await(() -> lua().matches("(?s).*callLuaFunctionWithString\\(" + func + ", success\\|" + uid
				+ "\\|uid=" + uid + "&name=" + name + "&[^|]*\\|" + name + "\\).*"));
	}

	/** Registers a phone account on the server, as the player would have done on another device. */
	private String mobileAccountOnServer(String mobile, String password) throws Exception {
		// The code must be requested first so that lastCode has one to give. The adid is not this
		// install's, so the device learns the account only by logging in.
		serverGet("/api/sendmobilecode?mobile=" + mobile);
		return serverGet("/api/mobilelogin?mobile=" + mobile + "&code=" + server.lastCode(mobile) + "&password="
				+ password + "&adid=other").getJSONObject("data").getString("uid");
	}

	private static int loginResult(String account, String password) throws Exception {
		// The tests read result 1 as a refused login, meaning no such account and password on the
		// server.
		return serverGet("/api/login?account=" + account + "&password=" + password).getInt("result");
	}

	/** The SMS code that the server sends next to that number. */
	private static String awaitNewCode(String mobile, String old) {
		// A resend to the same number replaces lastCode, so the loop waits until the code differs
		// from the old one. With old null, any code ends the wait.
		await(() -> server.lastCode(mobile) != null && !server.lastCode(mobile).equals(old));
		return server.lastCode(mobile);
	}

	/**
	 * The registration, bind and reset screens share these code and password views, so one helper
	 * serves all three.
	 */
	private void enterCode(String code, String password) {
		type("play800_phonecode_num", code);
		type("play800_phonecode_pwd", password);
		click("play800_phone_code_confirm");
	}

	@Test
	public void autoLoginLogsInAfterThreeSecondsSwitchStopsItRefusedPasswordIsCleared() throws Exception {
		String uid = mobileAccountOnServer("13800000011", "old111");
		// The first login saves the account and its password on the device, which the later logins
		// from Lua rely on.
		accountLogin(1, "13800000011", "old111");
		awaitLuaSuccess(1, uid, "13800000011");

		loginFromLua(2);
		// The second login from Lua shows the auto-login screen for the saved account.
		assertEquals("13800000011", this.<TextView>view("play800_account_now").getText().toString());
		click("play800_switch_account");
		// Switch is clicked before three seconds pass. The real sleep plus two settles give the
		// three-second timer time to fire on either clock, and no reply to func 2 may follow.
		Thread.sleep(3500);
		settle();
		settle();
		// Any call made to func 2 would contain "(2,".
		assertFalse(lua().contains("(2,"));
		click("play800_login_button");
		awaitLuaSuccess(2, uid, "13800000011");

		loginFromLua(3);
		awaitScreen("play800_account_now");
		// The third login is left alone: no reply comes at first, then the success reply arrives
		// and the screen closes on its own.
		assertFalse(lua().contains("(3,"));
		awaitLuaSuccess(3, uid, "13800000011");
		await(() -> screen("play800_account_now") == null);

		serverGet("/api/sendmobilecode?mobile=13800000011");
		// Resetting the password on the server makes the saved one wrong. The auto-login is then
		// refused, shown by the toast, the emptied field and the password cleared in the device's
		// database.
		serverGet("/api/resetpasswd?mobile=13800000011&code=" + server.lastCode("13800000011") + "&password=new222");
		loginFromLua(4);
		awaitToast("密码不正确，请重新输入");
		assertEquals("", this.<EditText>view("play800_password").getText().toString());
		assertEquals("", Play800DB.getInstance().SearchUser(uid).getPassword());
		assertFalse(lua().contains("(4,"));
	}

	@Test
	public void accountRegistrationChecksInputRegistersAndLogsIn() throws Exception {
		// Registering this name in advance sets up the duplicate-name case further down.
		registerOnServer("takenacct1", "secret01");
		loginFromLua(1);
		click("play800_have_account");
		click("play800_regist_account_fast");
		// "short" has five characters, below the minimum that the toast states. loginResult
		// confirms nothing was registered.
		type("play800_regist_username", "short");
		type("play800_regist_password", "secret01");
		click("play800_regist_button");
		awaitToast("帐号长度不能小于6位或者大于60位");
		assertEquals(1, loginResult("short", "secret01"));
		type("play800_regist_username", "newacct01");
		// Three characters fail Play800Utils.checkPassword, so the password error toast shows.
		type("play800_regist_password", "abc");
		click("play800_regist_button");
		awaitToast(game.getString(R.string.play800_password_error));
		assertEquals(1, loginResult("newacct01", "abc"));

		EditText pwd = view("play800_regist_password");
		// Each click of the eye flips the field between plain text and password input, so two
		// clicks restore it.
		click("play800_regist_eye");
		assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType());
		click("play800_regist_eye");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

		// The test visits the phone registration screen and comes back to reach the account form
		// again.
		click("play800_regist_account_other");
		click("play800_regist_phone_back");
		type("play800_regist_username", "takenacct1");
		type("play800_regist_password", "secret02");
		click("play800_regist_button");
		awaitToast("该帐号已被注册");

		// Only the name is retyped, so the password field still holds secret02. The server login
		// with secret02 proves the registration used it.
		type("play800_regist_username", "newacct01");
		click("play800_regist_button");
		String uid = serverGet("/api/login?account=newacct01&password=secret02").getJSONObject("data").getString("uid");
		awaitLuaSuccess(1, uid, "newacct01");
	}

	@Test
	public void phoneRegistrationSendsCodeAndRegistersWithIt() throws Exception {
		loginFromLua(1);
		click("play800_regist");
		// Five digits fail checkTelephone, so no code is sent.
		type("play800_registphone_et", "12345");
		click("play800_regist_phone_confirm");
		awaitToast(game.getString(R.string.play800_regist_phone_error));

		type("play800_registphone_et", "13700000011");
		click("play800_regist_phone_confirm");
		awaitToast("验证码已发送");
		String first = awaitNewCode("13700000011", null);
		// While the resend countdown runs, the send button stays disabled and its text counts
		// down. Two seconds of looper time must change the number shown.
		assertFalse(view("play800_phone_code_bt").isEnabled());
		String left = this.<TextView>view("play800_phone_code_number").getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String later = this.<TextView>view("play800_phone_code_number").getText().toString();
		assertTrue(left + " / " + later, left.matches("重新发送 \\d+") && later.matches("重新发送 \\d+")
				&& !left.equals(later));
		// Backing out and confirming the same number again sends a second code, and awaitNewCode
		// waits until it differs from the first.
		click("play800_phone_code_back");
		click("play800_regist_phone_back");
		click("play800_regist");
		type("play800_registphone_et", "13700000011");
		click("play800_regist_phone_confirm");
		String code = awaitNewCode("13700000011", first);
		// An empty code is refused on the device with a resource string, not by the server.
		enterCode("", "pass11");
		awaitToast(game.getString(R.string.play800_code_error));
		// The test picks whichever of two fixed codes differs from the real one, so the server
		// refuses it with its own toast.
		enterCode(code.equals("123456") ? "654321" : "123456", "pass11");
		awaitToast("验证码错误");
		enterCode(code, "pass11");
		String uid = serverGet("/api/login?account=13700000011&password=pass11").getJSONObject("data").getString("uid");
		// The number itself becomes the account, logging in with the password typed on the code
		// screen.
		awaitLuaSuccess(1, uid, "13700000011");
	}

	@Test
	public void guestWarningRefusePlaysAsGuestAndReturnsAsTheSameGuest() throws Exception {
		loginFromLua(1);
		click("play800_tourist");
		click("play800_button_refuse");
		// The guest's uid and name are known only after login, so the test first waits for any
		// success reply.
		await(() -> lua().contains("success|"));
		String uid = Play800Context.getNowLoginUser().getUid();
		String name = Play800Context.getNowLoginUser().getAccount();
		assertTrue(name.startsWith("guest"));
		awaitLuaSuccess(1, uid, name);

		loginFromLua(2);
		// The second login offers the same guest name, and refusing the warning again logs back in
		// with the same uid.
		assertEquals(name, this.<TextView>view("play800_username").getText().toString());
		click("play800_login_button");
		click("play800_button_refuse");
		awaitLuaSuccess(2, uid, name);
	}

	@Test
	public void guestBindsPhoneFromTheWarningScreen() throws Exception {
		loginFromLua(1);
		click("play800_tourist");
		click("play800_button_agree");
		// Agreeing to the warning logs the guest in and opens the bind screen, so the uid can
		// already be read.
		awaitScreen("play800_bind_account");
		String uid = Play800Context.getNowLoginUser().getUid();
		click("play800_bind_back");
		click("play800_tip_tipword");
		type("play800_bind_account", "13600000011");
		click("play800_bind_account_fi_confirm");
		// The first code is dropped by going back. Only the second, newer code completes the bind.
		String first = awaitNewCode("13600000011", null);
		click("play800_phone_code_back");
		type("play800_bind_account", "13600000011");
		click("play800_bind_account_fi_confirm");
		enterCode(awaitNewCode("13600000011", first), "bind11");
		awaitLuaSuccess(1, uid, "13600000011");
		// The server login by phone number returns the guest's uid, so the phone was bound to that
		// guest account.
		assertEquals(uid, serverGet("/api/login?account=13600000011&password=bind11").getJSONObject("data")
				.getString("uid"));
	}

	@Test
	public void findPasswordResetsItByPhoneAndShowsHelp() throws Exception {
		String uid = mobileAccountOnServer("13500000011", "old111");
		loginFromLua(1);
		click("play800_have_account");
		click("play800_login_fpwd");
		type("play800_fpwd_pwd", "13500000099");
		click("play800_fpwd_account_fi_confirm");
		// This number has no account, so the reset is refused before any code is sent.
		awaitToast("该手机号未绑定");

		click("play800_fpwd_more");
		// The help text is loaded after the screen opens, so the test waits for it. A tap on the
		// phone number starts a dial intent with that number.
		await(() -> "400-800-8000".equals(this.<TextView>view("play800_fpwm_tel").getText().toString()));
		assertEquals("800012345", this.<TextView>view("play800_fpwm_qq").getText().toString());
		click("play800_fpwm_tel");
		Intent dial = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-8000", dial.getDataString());
		click("play800_findpwd_more_back");

		type("play800_fpwd_pwd", "13500000011");
		click("play800_fpwd_account_fi_confirm");
		// A completed reset also logs the player in and replies to Lua with the phone as name.
		enterCode(awaitNewCode("13500000011", null), "new222");
		awaitLuaSuccess(1, uid, "13500000011");

		loginFromLua(2);
		click("play800_switch_account");
		type("play800_password", "old111");
		click("play800_login_button");
		// After the reset, the old password is refused and the new one logs in to the same uid.
		awaitToast("密码错误");
		type("play800_password", "new222");
		click("play800_login_button");
		awaitLuaSuccess(2, uid, "13500000011");
	}
}
