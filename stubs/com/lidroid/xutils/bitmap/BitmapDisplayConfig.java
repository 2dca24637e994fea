// Stand-in for xUtils 2's BitmapDisplayConfig: display options passed to the load callback (none are used).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
