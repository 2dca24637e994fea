/*
 * Turns a WX_Pay_OraderInfo plus a platform id into a form POST to the game server and relays the
 * reply to a WXInfoListener. The URL is WXConfig.HOST, which WXCommPlatform.initialize sets from
 * the app_server_host meta-data, followed by the create-order path and the query that
 * WXConfig.getParameter builds, so initialize has to run first. The request goes through
 * WXSdkHttpTask, so the listener is called later on the main thread, after CreateOrader has
 * returned.
 */
package com.wx.appserver;

import android.app.Activity;

import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXSdkHttpListener;
import com.wx.platform.common.WXSdkHttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers an order with the game server.
 */
public class WX_Create_Order {
	/**
	 * The same activity builds the URL query and backs the HTTP task.
	 */
	private Activity context;

	public WX_Create_Order(Activity context) {
		this.context = context;
	}

	/**
	 * The reply body goes to listener.onGotOraderInfo; a failed request answers "".
	 */
	public void CreateOrader(WX_Pay_OraderInfo order, WXTokenInfo tokenInfo,
			final WXInfoListener listener, String platformID) {
		// The keys are fixed lowercase names. A getter that returns null is posted as an empty
		// value by WXSdkHttpTask rather than failing here.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("username", order.getUsername()));
		pairs.add(new BasicNameValuePair("orderid", order.getOrderId()));
		pairs.add(new BasicNameValuePair("serverid", order.getServerId()));
		pairs.add(new BasicNameValuePair("extrainfo", order.getExtraInfo()));
		pairs.add(new BasicNameValuePair("roleid", order.getRoleId()));
		pairs.add(new BasicNameValuePair("rolename", order.getRoleName()));
		pairs.add(new BasicNameValuePair("grade", order.getGrade()));
		pairs.add(new BasicNameValuePair("amount", order.getAmount()));
		pairs.add(new BasicNameValuePair("subject", order.getSubject()));
		pairs.add(new BasicNameValuePair("desc", order.getDesc()));
		pairs.add(new BasicNameValuePair("productdesc", order.getProductDesc()));
		pairs.add(new BasicNameValuePair("productname", order.getProductName()));
		pairs.add(new BasicNameValuePair("uid", order.getUid()));
		// The platform id is sent as given, alongside the order fields.
		pairs.add(new BasicNameValuePair("platformid", platformID));
		String url = WXConfig.HOST + WXConfig.DEMO_APP_SERVER_URL_CREATE_ORDER
				+ WXConfig.getParameter(context);
		new WXSdkHttpTask(context).doPost(new WXSdkHttpListener() {

			@Override
			public void onResponse(String info) {
				listener.onGotOraderInfo(info);
			}

			@Override
			public void onCancelled() {
				// A 2xx reply with an empty body also reaches the listener as "", so "" alone does
				// not prove the request failed.
				listener.onGotOraderInfo("");
			}
		}, pairs, url);
	}
}
