package com.velrelor;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the game's activity under Robolectric against the stand-in server, with the
 * Lua host's one call, PlatformDmw.login. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart extends GameHost {
	@Test
	public void start() {
		// Prints the last toast, which is the init result.
		System.out.println("init: " + ShadowToast.getTextOfLatestToast());
		loginFromLua(1);
		// The latest dialog is the screen that login opened.
		Dialog opened = ShadowDialog.getLatestDialog();
		System.out.println("screen: " + words(opened.getWindow().getDecorView()));
	}
}
