/*
 * A process-wide logger that forwards debug, info, warning and error messages to android.util.Log
 * only while the static isDebug flag is true. The flag is set once, when the first getInstance
 * call builds the singleton from the "play800debug" manifest meta-data value.
 */
package com.jalralio.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class Play800LogManage {
    public final static String TAG = "Play800SDK";
    /**
     * Static and public, so any code may switch logging on or off after construction; the
     * constructor overwrites it only when the singleton is first created.
     */
    public static boolean isDebug = false;

    private static Play800LogManage manage = null;

    private Play800LogManage(final Context mContext){
        // Concatenating with an empty string turns a null result into the text "null", which is
        // non-empty but parses as false; only "true" in any letter case enables logging.
        String play800debug = ""+ Play800Utils.getMetaDataValue(mContext,"play800debug");
        if(!TextUtils.isEmpty(play800debug)){
            isDebug = Boolean.parseBoolean(play800debug);
        }else {
            isDebug = false;
        }
    }

    /**
     * The context is read only on the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static Play800LogManage getInstance(final Context mContext){
        if(manage == null){
            synchronized (Play800LogManage.class){
                if(manage == null){
                    manage = new Play800LogManage(mContext);
                }
            }
        }

        return manage;

    }

    /**
     * The tag argument is passed through unchanged; every overload here checks isDebug first and
     * otherwise does nothing.
     */
    public void d(String tag,String msg){
        if(isDebug){
            Log.d(tag,msg);
        }

    }
    public void d(String tag,String msg,Throwable t){
        if(isDebug){
            Log.d(tag,msg,t);
        }
    }
    public void i(String tag,String msg){
        if(isDebug){
            Log.i(tag,msg);
        }
    }
    public void i(String tag,String msg,Throwable t){
        if(isDebug){
            Log.i(tag,msg,t);
        }
    }
    public void w(String tag,String msg){
        if(isDebug){
            Log.w(tag,msg);
        }
    }
    public void w(String tag,String msg,Throwable t){
        if(isDebug){
            Log.w(tag,msg,t);
        }
    }
    public void e(String tag,String msg){
        if(isDebug){
            Log.e(tag,msg);
        }
    }
    public void e(String tag,String msg,Throwable t){
        if(isDebug){
            Log.e(tag,msg,t);
        }
    }

}
