// Stand-in for xUtils 2's HttpUtils: sends a request with HttpURLConnection on a background thread and
// reports the UTF-8 body (2xx) or the failure to the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15 * 1000;

    private long cacheExpiry = 60 * 1000;

    /** This stand-in keeps no cache of its own; an expiry of 0 also turns off the connection's cache. */
    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        this.cacheExpiry = defaultExpiry;
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setUseCaches(cacheExpiry > 0);
                    final int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        final String msg = conn.getResponseMessage();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(new HttpException("HTTP " + code + " " + msg), msg);
                            }
                        });
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    final T body = (T) readUtf8(conn.getInputStream());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(code, body));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String readUtf8(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
