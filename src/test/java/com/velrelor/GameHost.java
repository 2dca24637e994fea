package com.velrelor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.game.platform.PlatformDmw;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.common.Play800DeviceInfo;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.view.BuoyManage;
import com.velrelor.standin.StandInServer;
import com.wx.platform.control.WXControlBase;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Plays the host's part for the tests and the start: the stand-in server, the game's activity under
 * Robolectric, Lua's calls and a player's view of the screens.
 */
public abstract class GameHost {
	/**
	 * One server serves every test in the JVM, and accounts outlive each test. So each test uses
	 * its own names and numbers.
	 */
	static StandInServer server;
	protected ActivityController<AppActivity> controller;
	protected AppActivity game;

	@Before
	public void startGame() throws Exception {
		if (server == null) {
			server = new StandInServer(StandInServer.PORT).start();
		}
		// The SDK keeps its singletons across runs; the buoy and the logged-in user belong to the
		// previous activity.
		setStatic(BuoyManage.class, "manage", null);
		// These fields are public and reset directly, so no reflection is needed.
		BuoyManage.Buoy_is_show = false;
		setStatic(Play800Context.class, "NowLoginUser", null);
		setStatic(Play800HTTP.class, "play800http", null);
		setStatic(WXControlBase.class, "mTokenInfo", null);
		// Cleared so that awaitInit waits for this activity's init, not the previous one's.
		Play800Context.mDialogData = null;
		// Cleared so that checks like contains("(2,") see only this test's calls.
		Cocos2dxLuaJavaBridge.calls.clear();
		restartGame();
	}

	/** Starts the game's activity as Android does and waits for the SDK's init. */
	protected void restartGame() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		game = controller.get();
		awaitInit();
	}

	/** The adid that this install sends with its requests. */
	protected String deviceId() {
		// Registering with this id makes init load the account as a user of this install.
		return new Play800DeviceInfo().new DeviceUuidFactory(game).getDeviceUuid().toString();
	}

	/** A request to the stand-in server, as another client of the same servers makes it. */
	protected static JSONObject serverGet(String pathAndQuery) throws Exception {
		// This goes straight over HTTP, not through the SDK. An error status makes getInputStream
		// throw.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url(pathAndQuery)).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers an account on the server from this device and gives its uid. */
	protected String registerOnServer(String account, String password) throws Exception {
		return serverGet("/api/regist?account=" + account + "&password=" + password + "&adid=" + deviceId())
				.getJSONObject("data").getString("uid");
	}

	/** Registers the account on the server and logs in through the account screen that Lua's login opens; gives the uid. */
	protected String loginWithAccount(String account, String password, int luaFunc) throws Exception {
		String uid = registerOnServer(account, password);
		accountLogin(luaFunc, account, password);
		// Only the prefix is matched, because sessionid, time and sign change on every login.
		awaitLua("callLuaFunctionWithString(" + luaFunc + ", success|" + uid + "|");
		return uid;
	}

	/** Lua's login with no saved account: have-account, then the account and password. */
	protected void accountLogin(int luaFunc, String account, String password) {
		loginFromLua(luaFunc);
		click("play800_have_account");
		type("play800_username", account);
		type("play800_password", password);
		click("play800_login_button");
	}

	@After
	public void stopGame() {
		// Showing dialogs are closed at the end of each test, so none outlive its activity.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	protected void awaitInit() {
		await(() -> Play800Context.mDialogData != null);
	}

	/** Lets the main looper and the clock run until the condition holds or ten seconds pass. */
	protected static void await(Callable<Boolean> condition) {
		// The ten-second limit is measured in real time, not on the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				// Real sleep lets the HTTP threads answer. Idling then runs what they posted to
				// the paused main looper.
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
		} catch (RuntimeException | Error e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static void settle() {
		await(() -> true);
		// A fixed pause of about 300 ms real time and 500 ms looper time. Use await when a
		// condition can be named.
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	protected void awaitLua(final String text) {
		await(() -> String.join("\n", Cocos2dxLuaJavaBridge.calls).contains(text));
	}

	protected void awaitToast(final String text) {
		await(() -> ShadowToast.showedToast(text));
	}

	protected int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}

	/** The newest showing dialog that holds the view of that name. */
	protected Dialog screen(String viewName) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Screens stack, so the newest showing dialog wins, and dismissed dialogs are skipped.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog d = dialogs.get(i);
			if (d.isShowing() && d.findViewById(id(viewName)) != null) {
				return d;
			}
		}
		return null;
	}

	protected Dialog awaitScreen(final String viewName) {
		await(() -> screen(viewName) != null);
		return screen(viewName);
	}

	protected <T extends View> T view(String viewName) {
		// Only finds views inside dialogs, not windows or popups. Fails after ten seconds if none
		// holds the view.
		return awaitScreen(viewName).findViewById(id(viewName));
	}

	protected void click(String viewName) {
		// performClick is true only when a click listener is set.
		assertTrue(viewName, view(viewName).performClick());
		settle();
	}

	protected void type(String viewName, String text) {
		TextView field = view(viewName);
		// Sets the text directly, without key events or settling.
		field.setText(text);
	}

	protected void loginFromLua(int luaFunc) {
		// luaFunc is the handle that the reply comes back to, as
		// "callLuaFunctionWithString(luaFunc, ...".
		PlatformDmw.login(luaFunc);
		settle();
	}

	protected static List<View> windows() {
		// A copy, so windows that open or close later don't affect the caller's list.
		return new ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews());
	}

	/** The words a player reads on a screen, in order. */
	protected static List<String> words(View v) {
		List<String> out = new ArrayList<String>();
		// Hidden and empty text views are left out, and the search goes depth-first in child
		// order.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(words(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
