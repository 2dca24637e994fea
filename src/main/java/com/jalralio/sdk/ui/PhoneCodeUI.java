/*
 * Runs the dialog step where the user enters an SMS code and a new password for a phone number
 * handed over by the previous screen. show() starts a 60-second resend countdown, disables the
 * resend button and requests a code at once; the resend button repeats those steps, and only the
 * timer's onFinish enables the button again. The confirm button checks the code and password, then
 * sends them to one of three server calls chosen by type ("reg", "bing" or "find"), with replies
 * arriving at handler. The back button reopens an earlier screen picked from lastStepUI and
 * lastLastStepUI, and onDestroy stops the timer.
 */
package com.jalralio.sdk.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.utils.Play800Utils;

public class PhoneCodeUI extends Play800UIBase implements View.OnClickListener {
	private ImageView play800_login_eye;
	private ImageView play800_phone_code_back;
	private TextView play800_phone_code_number;
	private LinearLayout play800_phone_code_bt;
	private Button play800_phone_code_confirm;
	private EditText play800_phonecode_num;
	private EditText play800_phonecode_pwd;
	/**
	 * lastStepUI and lastLastStepUI hold screen-name constants from Play800UIBase; onClick
	 * compares them against those constants to decide which screen the back button reopens.
	 */
	private String lastStepUI;
	private String lastLastStepUI;
	private String phoneNum;
	/**
	 * type is sent with every code request and also picks the call confirm makes; a value other
	 * than "reg", "bing" or "find" makes confirm do nothing once the input passes its checks.
	 */
	private String type;

	public PhoneCodeUI(String phoneNum, String lastStepUI, String lastLastStepUI, String type) {
		this.phoneNum = phoneNum;
		this.lastStepUI = lastStepUI;
		this.lastLastStepUI = lastLastStepUI;
		this.type = type;

	}

	@Override
	protected void initEvent() {
		play800_login_eye.setOnClickListener(this);
		play800_phone_code_bt.setOnClickListener(this);
		play800_phone_code_back.setOnClickListener(this);
		play800_phone_code_confirm.setOnClickListener(this);
	}

	@Override
	protected void initview() {
		// The views found here are the ones initEvent attaches listeners to, so they must be
		// looked up before initEvent runs.
		ThisDialog = getDialog(mContext, "play800_phone_code_small");
		play800_login_eye = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_login_eye"));
		play800_phone_code_back = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_phone_code_back"));
		play800_phonecode_pwd = (EditText) ThisDialog.findViewById(getResId(mContext, "id", "play800_phonecode_pwd"));
		play800_phone_code_number = (TextView) ThisDialog.findViewById(getResId(mContext, "id", "play800_phone_code_number"));
		play800_phone_code_bt = (LinearLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_phone_code_bt"));
		play800_phonecode_num = (EditText) ThisDialog.findViewById(getResId(mContext, "id", "play800_phonecode_num"));
		play800_phone_code_confirm = (Button) ThisDialog.findViewById(getResId(mContext, "id", "play800_phone_code_confirm"));
	}

	/**
	 * Counts down 60 seconds in 1-second ticks; the resend button is disabled by the code that
	 * starts the timer and is enabled again only in onFinish.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 42500 ms left shows 42 and 59999 ms left
			// shows 59.
			play800_phone_code_number.setText(Html.fromHtml("<font color=\"#DADADA\">\u91cd\u65b0\u53d1\u9001   </font>" + "<font color=\"#A9A9A9\">\n" + millisUntilFinished / 1000 + "</font>"));
		}

		@Override
		public void onFinish() {
			play800_phone_code_bt.setEnabled(true);
			play800_phone_code_number.setText(Html.fromHtml("<font color=\"#A9A9A9\">\u91cd\u65b0\u53d1\u9001</font>"));
		}
	};

	@Override
	public void show() {
		super.show();
		if (timer != null) {
			timer.start();
		}
		// The button is disabled before the request is sent, so another tap cannot start a second
		// code request until the countdown ends.
		play800_phone_code_bt.setEnabled(false);
		// The reply comes back through handler, where a MOBILECODESUCCESS message shows the
		// server's text as a toast.
		Play800HTTP.getInstance().sendMobileCode(phoneNum, type, handler);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == play800_login_eye.getId()) {
			int inputType = play800_phonecode_pwd.getInputType();
			// Only the exact text-plus-password input type counts as masked, so any other input
			// type is switched to masked on the next tap.
			if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				play800_phonecode_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
				play800_login_eye.setBackgroundResource(getResId(mContext, "drawable", "play800_bandding_eye_on"));
			} else {
				play800_phonecode_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				play800_login_eye.setBackgroundResource(getResId(mContext, "drawable", "play800_bandding_eye_off"));
			}
		} else if (id == play800_phone_code_bt.getId()) {
			// Resend repeats the steps of show(): start the countdown, disable the button, request
			// a new code.
			if (timer != null) {
				timer.start();
			}
			play800_phone_code_bt.setEnabled(false);
			Play800HTTP.getInstance().sendMobileCode(phoneNum, type, handler);	
		} else if (id == play800_phone_code_back.getId()) {if ((PHONEREGISTUI == lastStepUI) && (SELECTLOGINUI == lastLastStepUI)) {
			Play800SDKManage.getInstance().PhoneRegist(SELECTLOGINUI);
			} else if ((PHONEREGISTUI == lastStepUI) && (ACCOUNTREGISTUI == lastLastStepUI)) {
			Play800SDKManage.getInstance().PhoneRegist(ACCOUNTREGISTUI);
			} else if (FINDPWDUI == lastStepUI) {
			Play800SDKManage.getInstance().FindPwd();
			} else if (BANGDINGPHONEUI == lastStepUI) {
			Play800SDKManage.getInstance().BangDingPhoneUI(phoneNum, lastStepUI);
			}
			dismiss();
		} else if (id == play800_phone_code_confirm.getId()) {
			// The checks run in order and stop at the first failure: an empty code, then a
			// password shorter than 6 characters after trimming, then Play800Utils.checkPassword
			// returning true.
			String code = play800_phonecode_num.getText().toString().trim();
			String pwd = play800_phonecode_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(mContext, getResId(mContext, "string", "play800_code_error"), Toast.LENGTH_SHORT).show();
			} else {
				if (pwd.length() < 6) {
					Toast.makeText(mContext, getResId(mContext, "string", "play800_password_error"), Toast.LENGTH_SHORT).show();
				} else {
					if (Play800Utils.checkPassword(pwd)) {
						Toast.makeText(mContext, "\u5bc6\u7801\u683c\u5f0f\u8f93\u5165\u9519\u8bef", Toast.LENGTH_SHORT).show();
					} else {
						// At most one of these three calls runs, and handler closes the dialog
						// only when CHECKCODESUCCESS arrives, so any other reply leaves the user
						// here to try again.
						if ("reg".equals(type)) {
							Play800HTTP.getInstance().mobileLogin(phoneNum, code, pwd, handler);
						} else if ("bing".equals(type)) {
							Play800HTTP.getInstance().binduser(phoneNum, code, pwd, handler);
						} else if ("find".equals(type)) {
							Play800HTTP.getInstance().resetPasswrod(phoneNum, code, pwd, handler);
						}
					}
				}
			}
		}
	}
	
	/**
	 * MOBILECODESUCCESS carries a String to show as a toast. CHECKCODESUCCESS closes the dialog.
	 * All other codes are ignored.
	 */
	private Handler handler =new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Play800HandlerStatus.MOBILECODESUCCESS:
				Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case Play800HandlerStatus.CHECKCODESUCCESS:
				dismiss();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled, and onFinish is called by hand to put the button back to its idle
		// state. timer is then set to null so show() and resend skip it.
		if (timer != null) {
			timer.cancel();
			timer.onFinish();
			timer = null;
		}
	}
}
