/*
 * Shows and removes one floating buoy image in the current Activity's window and passes its taps
 * to a caller-supplied listener. getInstance keeps a single BuoyManage per window manager, while
 * showBuoy and leaveBuoy add or remove the view and record that in a static flag. The layout
 * parameters are one static object shared with the WXFloastView, so the dragging and edge snapping
 * done in that view write straight into the parameters used here.
 */
package com.jalralio.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.jalralio.sdk.common.Play800Context;

import java.util.List;

public class BuoyManage extends Play800Context{
   public  static List<String> lists = null;
   /**
    * Static, so it describes the one buoy of the current singleton; it keeps addView and
    * removeView from running twice.
    */
   public  static boolean Buoy_is_show = false;//浮标已显示
   private static BuoyManage manage = null;
   /**
    * Shared across instances, so a rebuilt BuoyManage reuses the same object and resets its
    * position to the top-left corner.
    */
   private static WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
   private WindowManager wm;
   private WindowManager.LayoutParams params;
   private WXFloastView floastView;

   /**
    * The context must be an Activity, because the constructor casts it; a call from another
    * Activity takes the old buoy down and builds a new one in that Activity's window.
    */
   public static BuoyManage getInstance(Context context) {
      if (manage != null && manage.wm != context.getSystemService(Context.WINDOW_SERVICE)) {
         manage.leaveBuoy();
         manage = null;
      }
      if (manage == null) {
         synchronized (BuoyManage.class){
            if(manage == null){
               manage = new BuoyManage(context);
            }
         }
      }
      return manage;
   }

    //点击浮标回调接口
   public void setFloastClickListener(WXFloastView.FloastClickListener listener){
      if(floastView != null){
         // Registers the view's own FloastClickListener, which the view calls after a short tap;
         // if the view does not exist the listener is dropped.
         floastView.setOnClickListener(listener);
      }
   }
   
   private BuoyManage(Context context) {
       if(floastView == null){
           // The view's logging activity comes from Play800Context.mContext, not from the context
           // passed here, and must also be an Activity.
           floastView = new WXFloastView(context, wmParams,(Activity) Play800Context.mContext);
           floastView.setBackgroundColor(Color.TRANSPARENT);
           // The drawable is found by name in the app's package, so renaming the resource breaks
           // the lookup.
           floastView.setImageResource(context.getResources().getIdentifier("play800_wx_bt_buoy", "drawable",context.getPackageName()));
           
           wm=(WindowManager)((Activity)context).getSystemService(Context.WINDOW_SERVICE);
           params = wmParams;
           
           //设置window type  
           params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
           //设置图片格式，效果为背景透明  
           params.format = PixelFormat.RGBA_8888;
           //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
           params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
           //调整悬浮窗口至左上角
           params.gravity = Gravity.LEFT | Gravity.TOP;
           // 以屏幕左上角为原点，设置x、y初始值
           params.x = 0;
           params.y = 0;

           // 设置悬浮窗口长宽数据
           params.width = WindowManager.LayoutParams.WRAP_CONTENT;
           params.height = WindowManager.LayoutParams.WRAP_CONTENT;
       }
   }

    //显示浮标
   public void showBuoy(){
       // 显示打开浮标
       if(!Buoy_is_show){
          // Relies on getInstance having built the view for a live Activity window; a second call
          // while the buoy is shown does nothing.
          wm.addView(floastView, params);
           Buoy_is_show = true;
       }
   }

    //离开浮标
   public void leaveBuoy() {
       if(Buoy_is_show){
           try{
               // A failed removal is only printed; the flag is still cleared so a later showBuoy
               // adds the view again.
               wm.removeView(floastView);
           }catch(Exception e){
               e.printStackTrace();
           }
           Buoy_is_show =  false ;
       }
   }
}
