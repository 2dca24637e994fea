// Stand-in for xUtils 2's BitmapUtils: loads an image over HTTP (HttpURLConnection + BitmapFactory) on a
// background thread, without caching, and hands it to the BitmapLoadCallBack on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    private static final int TIMEOUT_MS = 15 * 1000;

    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(uri).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    int code = conn.getResponseCode();
                    if (code >= 200 && code < 300) {
                        InputStream in = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onLoadCompleted(container, uri, result, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                        } else {
                            callBack.onLoadFailed(container, uri, (Drawable) null);
                        }
                    }
                });
            }
        }).start();
    }
}
