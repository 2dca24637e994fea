package com.velrelor;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.PlatformDmw;

/**
 * The game's activity: as the cocos2d-x activity does, it starts the platform when it is created.
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every onCreate, so a recreated activity starts the platform again.
		PlatformDmw.initPlatform(this);
	}
}
