/*
 * Reads and writes the text clipboard through the game activity held by PlatformDmw, so
 * PlatformDmw.initPlatform or setCurrentActivity must have set that activity first.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	public static String getClipText(){
		ClipboardManager clipboard = (ClipboardManager)  
				PlatformDmw.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence clipContent = clipboard.getText();
		// An empty clipboard yields an empty string rather than null, so callers need no null
		// check.
		return clipContent == null ? "" : clipContent.toString();
	}
	public static void setClipText(final String clipTxt){
		// The write is posted to the UI thread, so when called from another thread this returns
		// before the clipboard changes.
		PlatformDmw.getGameActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				 try{
					 ClipboardManager clipboard = (ClipboardManager) 
							 PlatformDmw.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					 clipboard.setText(clipTxt);
				 }catch(Exception ex){
					 ex.printStackTrace();
				 }
			}
		});
	}
}
