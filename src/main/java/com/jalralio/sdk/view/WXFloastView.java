/*
 * An image view meant to sit in its own window that the user can drag, that snaps to the nearest
 * screen edge on release and that fades while idle. Touch events move the window by writing to the
 * LayoutParams passed in by the caller and calling updateViewLayout; counters of down, move and up
 * events tell a tap from a drag, and a tap calls the registered FloastClickListener. A background
 * thread started in the constructor wakes every two seconds and, when tmp_alp shows full opacity,
 * posts a message that starts the handler's stepwise fade on the handler's thread.
 */
package com.jalralio.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalralio.sdk.utils.Play800LogManage;

public class WXFloastView extends ImageView {

   private Context context;
   private static final String TAG = "FloastView";
   private int move_tmp;
   private int up_ = 0;
   private int down_ = 0;
   float x;
   float y;
   private int move_ = 0;
   private float StartX;
   private float StartY;
   /**
    * Taken from the application context rather than from the Activity passed to the constructor.
    */
   private WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
   private WindowManager.LayoutParams wmParams = null;
   private boolean MOVE = false;
   /**
    * Static, so every instance shares it; setFunctionIsOpen changes it for all of them.
    */
   private static boolean FunctionIsOpen = false;
   private FloastClickListener listener;
   private boolean ispopme = false;
   private  int alp = 255;
   private int tmp_alp = 255;
   private Activity mactiviity;
   /**
    * Each message lowers alpha by 7 and re-posts itself 70 ms later until alpha reaches 100 or
    * less, e.g. 255 to 101 takes 22 steps; alpha is then reset to 255 for the next fade.
    */
   private Handler handler = new Handler() {


      public void handleMessage(android.os.Message msg) {
         super.handleMessage(msg);
         if (ispopme == false) {
            // Assigns then applies, so the first step sets alpha to 248; the view keeps the last
            // alpha applied, and the reset below shows only when the next fade begins.
            setAlpha(alp -= 7);
            tmp_alp = alp;
            if (alp <= 100) {
               alp = 255;
            } else {
               handler.sendEmptyMessageDelayed(1, 70);
            }
         }
      }
   };


   
   public WXFloastView(Context context,WindowManager.LayoutParams wmParams,Activity activaty) {
      super(context);

      this.wmParams = wmParams;
      this.context = context;
      mactiviity = activaty;
      tmp_alp = 255;
      alp = 255;
      new Thread() {

         public void run() {

            while (true) {
               if(ispopme == true){
                  if(FunctionIsOpen == false){
                   tmp_alp = 255;
                   ispopme = false;
                  }
               }
               if(ispopme == false){
               try {
                  Thread.sleep(2000);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }

               // Inside this branch ispopme is false, so the parenthesized test always holds and
               // tmp_alp >= 243 alone decides whether a fade starts; after a fade tmp_alp stays
               // below that until a touch-down sets it back to 255.
               if (((move_ > 10 && up_ >= 1) || ispopme == false || FunctionIsOpen == false) && tmp_alp >= 243) {
                  handler.sendEmptyMessage(1);
               }
               }
            }
         }
      }.start();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {

      x = event.getRawX();
      y = event.getRawY();
      Play800LogManage.getInstance(mactiviity).e(TAG, "currX" + x + "====currY" + y);

      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         // move_tmp holds move_ as left by the previous event, so a new press after a gesture that
         // moved at least once clears all counters; after a drag of 12 moves, both equal 12.
         if (move_ == move_tmp && move_ > 0) {
            up_ = 0;
            move_ = 0;
            down_ = 0;
         }
         down_++;
         StartX = event.getX();
         StartY = event.getY();
         // Marks the view as fully opaque for the background thread, which lets a new fade begin
         // within about two seconds.
         tmp_alp = 255;
         Play800LogManage.getInstance(mactiviity).e(TAG, "startX" + StartX + "====startY" + StartY);
         break;
      case MotionEvent.ACTION_MOVE:
         move_++;
         MOVE = true;
         updateViewPosition();
         break;
      case MotionEvent.ACTION_UP:
         up_++;
         updateViewPosition();
         // up_x and up_y are the view's centre in window coordinates.
         int up_x = wmParams.x + getWidth() / 2;
         int up_y = wmParams.y + getHeight() / 2;
         Play800LogManage.getInstance(mactiviity).e(TAG, "+_+ 高：" + getHeight() + "宽:" + getWidth());

         int height = wm.getDefaultDisplay().getHeight();
         int width = wm.getDefaultDisplay().getWidth();
         Play800LogManage.getInstance(mactiviity).e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>高：" + wm.getDefaultDisplay().getHeight() + "宽"
               + wm.getDefaultDisplay().getWidth() + " x:" + wmParams.x + " Y:" + wmParams.y + " UP_x:" + up_x + " up_y" + up_y);

         // Snaps vertically when the centre lies in the top or bottom quarter of the display,
         // otherwise horizontally; for a height of 1920, a centre y under 480 goes to y 0, over
         // 1440 to y 1920, and anything between snaps x to 0 or the display width.
         if (up_y < height / 4 | up_y > height / 4 * 3) {

            if (up_y < height / 2) {
            
               wmParams.y = 0;
               wm.updateViewLayout(this, wmParams);

            } else {
               wmParams.y = height;
               wm.updateViewLayout(this, wmParams);
            }
         }

         else {

            if (up_x < width / 2) {

               wmParams.x = 0;
               wm.updateViewLayout(this, wmParams);

            } else {
               wmParams.x = width;
               wm.updateViewLayout(this, wmParams);
            }

         }
         popx = wmParams.x;
         break;

      }
      move_tmp = move_;
      Play800LogManage.getInstance(mactiviity).e(TAG, "1.0 " + "DOWN:" + down_ + " MOVE:" + move_ + " UP:" + up_);
      // A tap is exactly one press and one release with at most three move events; the counters
      // are cleared so the next gesture starts from zero.
      if (up_ == 1 && down_ == 1 && move_ <= 3) {
         up_ = 0;
         move_ = 0;
         down_ = 0;

         Play800LogManage.getInstance(mactiviity).e(TAG, "点击了...");
         OnClick();

      }
      return super.onTouchEvent(event);
   }

   private int popx;


   public void OnClick() {
      if (listener != null) {
         listener.onClick();
      }

   }

   // 设置该控件点击监听
   public void setOnClickListener(FloastClickListener listener) {
      // Overloads View.setOnClickListener with a different parameter type, so it only stores the
      // listener that OnClick calls.
      this.listener = listener;
   }

   // 点击接口
   public interface FloastClickListener {
      public void onClick();
   }

   public static void setFunctionIsOpen(boolean isOpen) {
      FunctionIsOpen = isOpen;

   }

   /**
    * 更新位置
    */
   private void updateViewPosition() {
      // Until the fifth move event the position is left as it was, so small finger jitter during a
      // tap does not drag the view.
      if (move_ >= 5) {
         // 更新浮动窗口位置参数
         wmParams.x = (int) (x - StartX);
         wmParams.y = (int) (y - StartY - 26);
         Play800LogManage.getInstance(mactiviity).e(TAG, "updateViewPosition");
      }
      wm.updateViewLayout(this, wmParams); // 刷新显示
   }

}
