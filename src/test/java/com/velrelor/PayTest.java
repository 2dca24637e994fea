package com.velrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.platform.PlatformDmw;
import com.jalralio.sdk.Play800PayViewActivity;
import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800Context;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.ui.PayWebViewUI;
import com.sun.net.httpserver.HttpServer;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.control.WXControlBase;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Pay, from Lua's PlatformDmw.pay through the pay screens to what the game, Lua and the servers get. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameHost {

	private void payFromLua(int luaFunc, String orderId) {
		PlatformDmw.pay(luaFunc, orderId, 6, "60元宝", "r7", "hero", "s1", "server one", "12");
		settle();
	}

	private Map<String, String> appServerOrder(String orderId) {
		for (Map<String, String> o : server.createdOrders()) {
			if (orderId.equals(o.get("orderid"))) {
				return o;
			}
		}
		return null;
	}

	/** Chooses a row of the pay-type screen and opens the pay page it starts, as Android would. */
	private Play800PayViewActivity choosePayType(int row) {
		ListView list = view("play800_payview_list");
		await(() -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(row), row, row);
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(Play800PayViewActivity.class, intent).setup().get();
	}

	@Test
	public void alipayPageReachingSuccessUrlPaysAndTellsLuaAndAppServer() throws Exception {
		String uid = loginWithAccount("payer01", "secret01", 5);
		payFromLua(8, "cp1001");
		await(() -> appServerOrder("cp1001") != null);
		Map<String, String> order = appServerOrder("cp1001");
		assertEquals("116", order.get("platformid"));
		assertEquals(uid, order.get("uid"));
		assertEquals("600", order.get("amount"));

		assertTrue(words(awaitScreen("play800_payview_list").getWindow().getDecorView()).containsAll(
				List.of("60元宝", "￥6", "支付宝", "微信支付")));
		ListView list = view("play800_payview_list");
		await(() -> list.getChildCount() == 2);
		String[] icons = {"play800_payview_ali", "play800_payview_wx"};
		for (int i = 0; i < 2; i++) {
			ImageView icon = list.getChildAt(i).findViewById(id("p8_payview_list_icon"));
			assertEquals(game.getResources().getIdentifier(icons[i], "drawable", game.getPackageName()),
					shadowOf(icon.getBackground()).getCreatedFromResId());
		}
		View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
		assertEquals("微信支付", ((TextView) recycled.findViewById(id("p8_payview_list_desc"))).getText().toString());
		assertEquals(game.getResources().getIdentifier(icons[1], "drawable", game.getPackageName()), shadowOf(
				((ImageView) recycled.findViewById(id("p8_payview_list_icon"))).getBackground()).getCreatedFromResId());

		Play800PayViewActivity page = choosePayType(0);
		WebView web = page.findViewById(id("p8_payview_wv"));
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(
				"http://127\\.0\\.0\\.1:\\d+/pay/page\\?order_id=P\\d+&pay_type=2"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Play800Context.PAYURLHOST + "/pay/success");
		awaitToast("支付成功");
		awaitLua("callLuaFunctionWithString(8, success)");
		await(() -> server.paidNotices().contains("cp1001"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void wechatPageBackToGameQueriesTheUnpaidOrderAndLuaGetsFaild() throws Exception {
		loginWithAccount("payer02", "secret02", 5);
		payFromLua(9, "cp1002");
		Play800PayViewActivity page = choosePayType(1);
		WebView web = page.findViewById(id("p8_payview_wv"));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&pay_type=3"));
		assertFalse(Cocos2dxLuaJavaBridge.calls.contains("callLuaFunctionWithString(9, faild)"));

		page.findViewById(id("p8_payview_backgame")).performClick();
		awaitLua("callLuaFunctionWithString(9, faild)");
		assertTrue(ShadowToast.showedToast("支付失败"));
		assertTrue(page.isFinishing());
		assertFalse(server.paidNotices().contains("cp1002"));
	}

	@Test
	public void guestBackFromAlipayPageGetsTheOrderResult() throws Exception {
		loginFromLua(5);
		click("play800_tourist");
		click("play800_button_refuse");
		awaitLua("callLuaFunctionWithString(5, success|");
		String[] results = {"faild", "success"};
		for (int i = 0; i < 2; i++) {
			payFromLua(12 + i, "cp100" + (6 + i));
			Play800PayViewActivity page = choosePayType(0);
			String url = shadowOf((WebView) page.findViewById(id("p8_payview_wv"))).getLastLoadedUrl();
			if (i == 1) {
				server.markPaid(url.replaceAll(".*order_id=(P\\d+).*", "$1"));
			}
			page.findViewById(id("p8_payview_backgame")).performClick();
			awaitLua("callLuaFunctionWithString(" + (12 + i) + ", " + results[i] + ")");
		}
		assertTrue(ShadowToast.showedToast("支付失败"));
	}

	@Test
	public void orderServerAnswerThatIsNotJsonGivesLuaFaild() throws Exception {
		loginWithAccount("payer05", "secret05", 5);
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("busy".getBytes());
			ex.close();
		});
		busy.start();
		try {
			WXConfig.HOST = "http://127.0.0.1:" + busy.getAddress().getPort();
			payFromLua(14, "cp1008");
			awaitLua("callLuaFunctionWithString(14, faild)");
			assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
			assertNull(screen("play800_payview_list"));
		} finally {
			busy.stop(0);
		}
	}

	@Test
	public void closingPayTypeScreenGivesLuaFaild() throws Exception {
		loginWithAccount("payer03", "secret03", 5);
		payFromLua(10, "cp1003");
		click("p8_payview_back");
		awaitLua("callLuaFunctionWithString(10, faild)");
		assertNull(screen("play800_payview_list"));
	}

	@Test
	public void payingAfterLogoutGivesLuaFaildWithCode14AndNoOrder() throws Exception {
		List<Integer> codes = new ArrayList<Integer>();
		Field f = WXControlBase.class.getDeclaredField("listener");
		f.setAccessible(true);
		Object gameListener = f.get(null);
		f.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WXCallBackListener.class},
				(p, m, a) -> {
					if (m.getName().equals("OnPayProcessListener")) {
						codes.add((Integer) a[0]);
					}
					return m.invoke(gameListener, a);
				}));

		loginWithAccount("payer04", "secret04", 5);
		PlatformDmw.logout(6);
		settle();
		payFromLua(11, "cp1004");
		awaitLua("callLuaFunctionWithString(11, faild)");
		assertEquals(List.of(14), codes);
		settle();
		assertNull(appServerOrder("cp1004"));
		assertNull(screen("play800_payview_list"));
	}

	@Test
	public void payWebViewReportsItsSuccessAndFailUrlsAndCloses() throws Exception {
		List<String> reports = new ArrayList<String>();
		setStatic(Play800Context.class, "listener", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {Play800CallBackListener.class}, (p, m, a) -> {
					reports.add(a[0] + " " + a[2]);
					return null;
				}));
		PayInfo info = new PayInfo();
		info.setOrder("cp1005");
		String[] urls = {"WXSUCCESSURL", "WXFAIL"};
		String[] results = {"WX_PAY_SUCCESS cp1005", "WX_PAY_FAILURE cp1005"};
		for (int i = 0; i < 2; i++) {
			String payUrl = server.url("/pay/page?order_id=W" + i);
			new PayWebViewUI().show(info, payUrl);
			WebView web = view("p8_payview_wv");
			assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
			Field f = PayWebViewUI.class.getDeclaredField(urls[i]);
			f.setAccessible(true);
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (String) f.get(null));
			settle();
			assertEquals(results[i], reports.get(i));
			assertNull(screen("p8_payview_wv"));
		}
	}
}
