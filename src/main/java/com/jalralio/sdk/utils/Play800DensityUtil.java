/*
 * Reads the display metrics of a context's resources, both to convert dp to pixels and to report
 * the screen size in pixels.
 */
package com.jalralio.sdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕密度、分辨率工具
 */
public class Play800DensityUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds the result, e.g. 3 dp at density 1.5 is 4.5 + 0.5 = 5
		// px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕分辨率(px), Bundle 中的 "Width"、"Height"
	 */
	public static Bundle getResilution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Bundle bundle = new Bundle();
		bundle.putInt("Width", dm.widthPixels);
		bundle.putInt("Height", dm.heightPixels);
		return bundle;
	}
}
