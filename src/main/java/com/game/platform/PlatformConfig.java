/*
 * Holds the app name used as the payment subject in PlatformDmw.pay.
 */
package com.game.platform;

public class PlatformConfig {

	public static String app_name="青天大老爷";
	
}
