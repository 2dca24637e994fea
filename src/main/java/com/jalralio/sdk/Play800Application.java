/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.jalralio.sdk;

import android.app.Application;

public class Play800Application extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
