/*
 * Sends a URL-encoded form POST on a new thread for each call and reports back through
 * WXSdkHttpListener on the main looper. doPost starts the thread; post builds the body, sends it
 * and reads the reply. A 2xx body goes to onResponse, while a non-2xx status or a thrown Exception
 * goes to onCancelled. Calls share nothing but the handler.
 */
package com.wx.platform.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Form POST on a background thread; the listener is answered on the main thread.
 */
public class WXSdkHttpTask {
	/**
	 * Used for both the connect and the read timeout, in milliseconds, so a stalled request can
	 * take about 30 s to reach onCancelled.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * Bound to the main looper, so results land on the UI thread whichever thread created the
	 * task.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is not kept; the constructor does nothing.
	 */
	public WXSdkHttpTask(Context context) {
	}

	public void doPost(final WXSdkHttpListener listener, final List<NameValuePair> pairs, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					body = post(pairs, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// body is reassigned inside the try, so it is copied to a final local that the
				// posted Runnable can capture.
				final String result = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null result means an error or a non-2xx reply.
						if (result != null) {
							listener.onResponse(result);
						} else {
							listener.onCancelled();
						}
					}
				});
			}
		}).start();
	}

	private static String post(List<NameValuePair> pairs, String url) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (form.length() > 0) {
				form.append('&');
			}
			// A null value is sent as an empty one.
			String value = pair.getValue() == null ? "" : pair.getValue();
			// URLEncoder turns a space into +, e.g. ("name", "a b&c") becomes name=a+b%26c, and
			// ("desc", null) becomes desc=.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		byte[] data = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.close();
			// A status outside 200–299 returns null before the body is read, so the caller sees
			// onCancelled.
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			// disconnect runs on every exit, including the early null return and exceptions.
			conn.disconnect();
		}
	}
}
