/*
 * Shows a dialog for a saved user that waits three seconds and then logs in with the stored
 * account and password, unless switch account is tapped first. show starts a Timer whose task
 * moves to the UI thread, swaps the first panel for a fading-in loading panel with a spinner, and
 * calls Play800HTTP.loginSdk with AutoLogin_handler. On success the handler shows a welcome panel,
 * reports to the listener and reuses the same timer to close after one second. A wrong password
 * clears and saves the stored password, and other failures are reported to the listener; both
 * return to the login screen. The timer is shared by show, onClick and the handler.
 */
package com.jalralio.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800DB;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.UserEntity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unused")
public class AutoLoginUI extends Play800UIBase implements View.OnClickListener {

	/**
	 * The saved user given by the caller; show reads its account for display and login, and a
	 * password error blanks its password.
	 */
	private UserEntity user;
	private TextView play800_switch_account, play800_account_now,
			play800_third_account;
	private LinearLayout play800_autologin_first, play800_autologin_second,
			play800_autologin_third;
	private Timer timer;

	public AutoLoginUI(UserEntity user) {
		this.user = user;
	}

	@Override
	public void show() {
		// mContext is cast to Activity below, so it must be an Activity for the timer task to
		// reach the UI thread.
		play800_account_now.setText(user.getAccount());
		// 3秒后开始自动登录
		timer = new Timer();
		// Timer tasks run on a background thread, so every view change and the login call are
		// posted with runOnUiThread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						play800_autologin_first.setVisibility(View.INVISIBLE);
						play800_autologin_second.setVisibility(View.VISIBLE);
						// 淡入效果
						play800_autologin_second
								.startAnimation(appearAnimation);
						// Once login starts, the switch link is removed, so onClick can no longer
						// cancel the timer and reopen login while the request is out.
						play800_switch_account.setVisibility(View.GONE);
						play800_auto_loading.startAnimation(rotateAnimation);
						Play800HTTP.getInstance().loginSdk(
								user.getAccount(), user.getPassword(), 0,
								AutoLogin_handler);
					}
				});
			}
		}, 3000);
		// The base show runs after scheduling, so the three seconds are counted from just before
		// the dialog appears.
		super.show();
	}

	private AlphaAnimation appearAnimation;

	@Override
	protected void initEvent() {
		play800_switch_account.setOnClickListener(this);
	}

	private ImageView play800_auto_loading;

	@Override
	@SuppressLint("NewApi")
	protected void initview() {
		ThisDialog = getDialog(mContext, "play800_automatic_login_small");
		// 动画
		appearAnimation = new AlphaAnimation(0f, 1f);
		appearAnimation.setDuration(800);
		// 小菊花旋转动画
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(1000);
		rotateAnimation.setFillAfter(true);    
		play800_switch_account = (TextView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_switch_account"));
		play800_account_now = (TextView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_account_now"));
		play800_third_account = (TextView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_third_account"));
		play800_autologin_first = (LinearLayout) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_autologin_first"));
		play800_autologin_second = (LinearLayout) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_autologin_second"));
		play800_autologin_third = (LinearLayout) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_autologin_third"));
		play800_auto_loading = (ImageView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_auto_loading"));
		play800_auto_loading.setAnimation(rotateAnimation);
		play800_auto_loading.setAnimation(appearAnimation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == play800_switch_account.getId()) { // 更换账号
			// The timer is cancelled and cleared so the pending login never fires; this click is
			// possible only before the task hides the link.
			dismiss();
			timer.cancel();
			timer = null;
			Play800SDKManage.getInstance().Login();
		}
	}

	private RotateAnimation rotateAnimation;

	@SuppressLint("HandlerLeak")
	private Handler AutoLogin_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Play800HandlerStatus.AUTOLIGINSUCCESS: // 登录成功
				final UserEntity userentity = (UserEntity) msg.obj;
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						play800_third_account.setText("欢迎回来:    "
								+ userentity.getAccount());
						play800_autologin_third
								.startAnimation(appearAnimation);
						play800_autologin_third.setVisibility(View.VISIBLE);
						play800_autologin_second.setVisibility(View.INVISIBLE);
						listener.LoginListener(
								Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "登陆成功",
								userentity);
						// The same timer is reused for the close because this path has not
						// cancelled it; the task cancels the timer itself after dismissing.
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// 登录成功UI提示1秒后自动关闭
										ThisDialog.dismiss();
										rotateAnimation.cancel();
										timer.cancel();
									}
								});
							}

						}, 1000);
					}
				});
				break;
			// The saved password is blanked and written back through Play800DB, so the next login
			// needs it typed again; then the login screen reopens.
			case Play800HandlerStatus.PASSWORDERROR: // 密码错误
				ThisDialog.dismiss();
				timer.cancel();
				Toast.makeText(mContext, "密码不正确，请重新输入", Toast.LENGTH_SHORT).show();
				user.setPassword("");
				Play800DB.getInstance().UpdateUser(user);
				Play800SDKManage.getInstance().Login();
				break;
			// Unlike the password case, this failure is forwarded to the listener with msg.obj as
			// the message text and a null user.
			case Play800HandlerStatus.LOGINFAILED: // 登陆失败
				ThisDialog.dismiss();
				timer.cancel();
                rotateAnimation.cancel();
				Play800SDKManage.getInstance().Login();
				listener.LoginListener(
						Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_FAILURE,
						(String) msg.obj, null);
				break;
			}
		}
	};

}
