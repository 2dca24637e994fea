/*
 * Covers init and login through PlatformDmw with the server's replies. Init loads dialog data and
 * the accounts the server knows for this install's adid into the device database, and
 * savedAccounts reads that database back. Tests restart the activity to show what a relaunch
 * keeps: saved accounts, the logged-in session and the buoy. Login results are read from the
 * recorded bridge calls, toasts and the buoy's window.
 */
package com.velrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800DB;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.view.BuoyManage;
import com.jalralio.sdk.view.WXFloastView;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Init and login, from Lua's calls to PlatformDmw against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InitLoginTest extends GameHost {

	private List<String> savedAccounts() {
		List<String> accounts = new ArrayList<String>();
		List<UserEntity> users = Play800DB.getInstance().SearchUser();
		// A null list from the database counts as no saved accounts.
		if (users != null) {
			for (UserEntity u : users) {
				accounts.add(u.getAccount());
			}
		}
		return accounts;
	}

	@Test
	public void initLoadsDialogDataAndThisDevicesUsers() throws Exception {
		awaitToast("初始化成功");
		// Each value comes from the init reply that the server sends.
		assertEquals("yes", Play800Context.mDialogData.iconshow);
		assertEquals(2, Play800Context.mDialogData.iconinfo.size());

		// The account is registered with this install's adid, so the next init saves it on the
		// device without any login.
		registerOnServer("olduser01", "secret01");
		restartGame();
		await(() -> savedAccounts().contains("olduser01"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After two seconds of looper time, no window whose exact class is LinearLayout is left.
		// The log must never carry the account name.
		assertTrue(windows().stream().noneMatch(v -> v.getClass() == LinearLayout.class));
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("olduser01")));
	}

	@Test
	public void initWithoutNetworkSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// startGame's init already filled mDialogData, so it is cleared for the failure to show.
		Play800Context.mDialogData = null;
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		awaitToast("当前网络不可用");
		awaitToast("初始化失败");
		assertEquals(null, Play800Context.mDialogData);
		// Without init data, no dialog opens.
		assertNull(screen("tv_dialog"));
	}

	@Test
	public void loginWithAccountGivesLuaTheUserAndShowsTheBuoy() throws Exception {
		String uid = registerOnServer("player01", "secret01");
		loginFromLua(5);
		click("play800_have_account");
		type("play800_username", "player01");
		type("play800_password", "wrong99");
		click("play800_login_button");
		awaitToast("密码错误");
		// A refused password empties the field and leaves the buoy hidden.
		assertEquals("", this.<EditText>view("play800_password").getText().toString());
		assertFalse(BuoyManage.Buoy_is_show);

		type("play800_password", "secret01");
		click("play800_login_button");
		awaitLua("callLuaFunctionWithString(5, success|" + uid + "|uid=" + uid + "&name=player01&sessionid=");
		// The query part that Lua gets also carries site, a 32-hex-digit sign and the time.
		assertTrue(String.join("\n", Cocos2dxLuaJavaBridge.calls).matches(
				"(?s).*success\\|" + uid + "\\|[^|]*&site=velrelor&sign=[0-9a-f]{32}&time=\\d+\\|player01.*"));
		await(() -> BuoyManage.Buoy_is_show);
		await(() -> windows().stream().anyMatch(v -> v instanceof WXFloastView));

		// After the activity is destroyed and started again, Lua's login succeeds with the saved
		// session. The buoy must attach to the new activity, not the old one.
		controller.pause().stop().destroy();
		restartGame();
		loginFromLua(7);
		awaitLua("callLuaFunctionWithString(7, success|" + uid + "|");
		await(() -> windows().stream().anyMatch(v -> v instanceof WXFloastView && v.getContext() == game));
	}

	@Test
	public void accountLoginListsSavedAccountsAndDeletesOne() throws Exception {
		registerOnServer("keeper01", "secret01");
		registerOnServer("keeper02", "secret02");
		restartGame();
		// Init saves both accounts registered from this install.
		await(() -> savedAccounts().size() == 2);

		loginFromLua(6);
		// The username field starts filled with the first saved account.
		assertEquals(savedAccounts().get(0), this.<EditText>view("play800_username").getText().toString());
		click("play800_xia_la");
		PopupWindow pop = shadowOf(game.getApplication()).getLatestPopupWindow();
		ListView list = pop.getContentView().findViewById(id("play800_login_pop_list_view"));
		assertEquals(2, list.getAdapter().getCount());
		// Deleting the second row removes that account from the device's database and from the
		// open list.
		list.getAdapter().getView(1, null, list).findViewById(id("play800_login_iv_list_item")).performClick();
		settle();
		assertEquals(1, savedAccounts().size());
		assertEquals(1, list.getAdapter().getCount());
	}
}
