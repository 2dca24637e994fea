/*
 * Calls PlatformDmw's remaining entry points the way Lua does and checks their effects on the
 * recorded bridge calls, the logged-in user, dialogs, toasts and window views. The buoy is a
 * window view rather than a dialog, so it is found through GameHost.windows and tapped with
 * synthetic touch events. Icons in the buoy center load after it opens, so openBuoyCenter waits
 * for both pictures before a test reads or clicks them.
 */
package com.velrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.platform.AppUtils;
import com.game.platform.PlatformDmw;
import com.jalralio.sdk.Play800SDK;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.view.WXFloastView;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

/** The other calls Lua makes to PlatformDmw, and the floating buoy a logged-in player touches. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends GameHost {
	/**
	 * This is the exact text recorded when the SDK calls that Lua global with an empty argument,
	 * which is why a space comes before ")".
	 */
	private static final String FLOAT_SWITCH = "callLuaGlobalFunctionWithString(floatSwitchAccount, )";

	private static View buoy() {
		// Gives null when no WXFloastView window is attached, which the tests use to assert the
		// buoy is gone.
		return windows().stream().filter(v -> v instanceof WXFloastView).findFirst().orElse(null);
	}

	private static void tap(View v) {
		// A down and an up at the same point, 80 ms apart, read as a tap rather than a drag.
		// settle then lets the resulting click run.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 10, 10, 0));
		settle();
	}

	private int drawable(String name) {
		// getIdentifier gives 0 for an unknown name.
		return game.getResources().getIdentifier(name, "drawable", game.getPackageName());
	}

	private static int resOf(ImageView v) {
		// Gives the resource the drawable was loaded from, or 0 without a drawable, so it compares
		// directly with drawable().
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Taps the buoy and gives the buoy center's grid once both icon pictures have come. */
	private GridView openBuoyCenter() {
		await(() -> buoy() != null);
		tap(buoy());
		GridView grid = view("play800_buoy_center_gridview");
		// The grid is expected to hold exactly two icons, matching the two iconinfo entries that
		// InitLoginTest checks after init.
		await(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0)).getDrawable() != null
				&& ((ImageView) grid.getChildAt(1)).getDrawable() != null);
		return grid;
	}

	@Test
	public void logoutClearsUserRemovesBuoyAndCallsFloatSwitchAccount() throws Exception {
		loginWithAccount("leaver01", "secret01", 5);
		await(() -> buoy() != null);
		// Logout clears the user, takes the buoy away and calls the Lua global.
		PlatformDmw.logout(6);
		settle();
		assertTrue(Cocos2dxLuaJavaBridge.calls.contains(FLOAT_SWITCH));
		assertNull(Play800Context.getNowLoginUser());
		assertNull(buoy());
	}

	@Test
	public void buoyTapOpensCenterOfIconsWhoseHiddenAndCloseHideOrBringBackTheBuoy() throws Exception {
		loginWithAccount("buoy01", "secret01", 5);
		GridView grid = openBuoyCenter();
		// The buoy hides while the center is open.
		assertNull(buoy());
		// The first icon gets a picture other than the default, while the second falls back to the
		// default picture.
		assertNotEquals(drawable("play800_buoycenter_default"), resOf((ImageView) grid.getChildAt(0)));
		assertEquals(drawable("play800_buoycenter_default"), resOf((ImageView) grid.getChildAt(1)));

		click("play800_buoy_center_close");
		assertNull(screen("play800_buoy_center_gridview"));
		assertNotNull(buoy());

		grid = openBuoyCenter();
		// Clicking the second icon closes the center and leaves the buoy hidden, until
		// showFloatTool brings it back.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		settle();
		assertNull(screen("play800_buoy_center_gridview"));
		assertNull(buoy());

		Play800SDK.getInstance().showFloatTool();
		assertNotNull(buoy());
		Play800SDK.getInstance().colseFloatTool();
		settle();
		assertNull(buoy());
	}

	@Test
	public void buoyCenterIconOfTypeNoneOpensItsLinkSignedWithTheUsersSession() throws Exception {
		String uid = loginWithAccount("buoy02", "secret02", 5);
		GridView grid = openBuoyCenter();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		settle();
		WebView web = view("wv_dialog");
		Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
		// Only scheme, authority and path are compared, since the query changes with time and
		// session.
		assertEquals(server.url("/page/center"), url.getScheme() + "://" + url.getAuthority() + url.getPath());
		UserEntity user = Play800Context.getNowLoginUser();
		assertEquals(uid, url.getQueryParameter("uid"));
		assertEquals(user.getSessionid(), url.getQueryParameter("sessionid"));
		assertEquals("velrelor", url.getQueryParameter("site"));
		// The sign is recomputed here independently: the MD5 of site, time and key, printed as 32
		// lowercase hex digits with leading zeros kept.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				("velrelor" + url.getQueryParameter("time") + "vk8s2a7q").getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), url.getQueryParameter("sign"));
		assertNull(screen("play800_buoy_center_gridview"));
		assertNotNull(buoy());
	}

	@Test
	public void submitRoleInfoReachesTheChannelForEachAction() {
		for (String action : new String[] {"levelUp", "createRole", "loginSuccess"}) {
			// Clearing toasts first makes each action need its own success toast, instead of
			// matching one left from the previous action.
			ShadowToast.reset();
			PlatformDmw.submitLoginInfo(action, "r7", "hero", "s1", "server one", "12", "3", "1000");
			awaitToast("提交用户信息成功");
		}
	}

	@Test
	public void exitAsksFirstAndCancelKeepsTheGame() {
		PlatformDmw.exitGame(7);
		settle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏？", shadowOf(ask).getMessage().toString());
		// Never the OK button: it ends the process.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Cancel only closes the dialog, and the activity keeps running.
		assertFalse(ask.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void changeAccountTipOkCallsFloatSwitchAccountAndSwitchAccountTakesTheNextLogin() throws Exception {
		// The account is registered from this install, so the login screen can take it after the
		// switch.
		String uid = registerOnServer("switch01", "secret01");
		PlatformDmw.changeAccountTip();
		settle();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请重新登录游戏！", shadowOf(tip).getMessage().toString());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitLua(FLOAT_SWITCH);

		loginFromLua(5);
		// switchAccount(9) takes over the pending login from func 5: the reply goes to 9 and none
		// goes to 5.
		PlatformDmw.switchAccount(9);
		settle();
		click("play800_have_account");
		type("play800_username", "switch01");
		type("play800_password", "secret01");
		click("play800_login_button");
		awaitLua("callLuaFunctionWithString(9, success|" + uid + "|");
		assertFalse(String.join("\n", Cocos2dxLuaJavaBridge.calls).contains("(5, success"));
	}

	@Test
	public void clipboardGivesBackTheTextAndEmptyWhenThereIsNone() {
		// With nothing on the clipboard, getClipText gives an empty string.
		assertEquals("", AppUtils.getClipText());
		AppUtils.setClipText("邀请码 A1B2");
		settle();
		assertEquals("邀请码 A1B2", AppUtils.getClipText());
	}

	@Test
	public void initShowsChannelSplashOverTheGameForTwoSeconds() {
		// Let the splash of the game started before this test go first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Reading the clock before and after setup brackets the moment the splash timer started,
		// whatever setup costs in time.
		long start = SystemClock.uptimeMillis();
		Robolectric.buildActivity(AppActivity.class).setup();
		long started = SystemClock.uptimeMillis();
		View splash = windows().stream().filter(v -> v instanceof LinearLayout
				&& ((LinearLayout) v).getChildAt(0) instanceof ImageView).findFirst().orElse(null);
		assertNotNull(splash);
		assertEquals(drawable("channelsplash"), resOf((ImageView) ((LinearLayout) splash).getChildAt(0)));
		// 1 ms before the earliest possible end, the splash must still show. At the latest
		// possible two-second mark, it must be gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
		assertTrue(windows().contains(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 2000 - SystemClock.uptimeMillis()));
		assertFalse(windows().contains(splash));
	}
}
