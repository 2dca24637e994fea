/*
 * Shows an account registration dialog that checks the typed account and password locally and, if
 * they pass, sends them to Play800HTTP.registSDK with this class's handler. initview must run
 * before initEvent, because initEvent attaches this class as click listener to the views that
 * initview looks up in the inflated dialog. Replies come back as Message codes on the handler.
 * Failure codes show msg.obj as a long toast, while ACCOUNTREGISTSUCCESS hands the UserEntity to
 * the shared listener as a login success and closes the dialog. The back, other-method and eye
 * views lead to the login screen, the phone registration screen or the password visibility toggle.
 */
package com.jalralio.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.Play800Utils;

@SuppressWarnings({ "unused", "static-access" })
public class AccountRegistUI extends Play800UIBase implements
		View.OnClickListener {

	private ImageView play800_regist_back, play800_regist_eye; // 返回 / 密码可见切换
	private EditText play800_regist_username, play800_regist_password; // 账号密码输入框
	private Button play800_regist_button; // 注册按钮
	private RelativeLayout play800_regist_account_other;

	// Set only when the register button is clicked, from the trimmed input, so they hold the last
	// values sent or rejected.
	private String account_name = null, password = null;

	// The three failure codes are handled the same way: msg.obj is expected to carry text, and its
	// toString is shown; any other what value is ignored.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Play800HandlerStatus.LOGINFAILED:
				Toast.makeText(mContext, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case Play800HandlerStatus.CHECKACCOUNTREGISTRESULT:
				Toast.makeText(mContext, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case Play800HandlerStatus.BINDNORMALACCOUNTREPEAT:
				Toast.makeText(mContext, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case Play800HandlerStatus.ACCOUNTREGISTSUCCESS: // 注册成功
				// On success msg.obj must be a UserEntity or the cast throws; the result is
				// reported as WX_LOGIN_SUCCESS, the same code AutoLoginUI reports, before the
				// dialog closes.
				UserEntity userentry = (UserEntity) msg.obj;
				listener.LoginListener(
						Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS,
						"登录成功", userentry);
				dismiss();
				break;
			}
		}
	};

	@Override
	protected void initEvent() {
		play800_regist_back.setOnClickListener(this);
		play800_regist_button.setOnClickListener(this);
		play800_regist_account_other.setOnClickListener(this);
		play800_regist_eye.setOnClickListener(this);
	}

	@Override
	protected void initview() {
		// Views are found by resource name through getResId, so each name here must match an id in
		// the play800_regist_account layout.
		ThisDialog = getDialog(mContext, "play800_regist_account");
		play800_regist_back = (ImageView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_regist_back"));
		play800_regist_eye = (ImageView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_regist_eye"));
		play800_regist_username = (EditText) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_regist_username"));
		play800_regist_password = (EditText) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_regist_password"));
		play800_regist_button = (Button) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_regist_button"));
		play800_regist_account_other = (RelativeLayout) ThisDialog
				.findViewById(getResId(mContext, "id",
						"play800_regist_account_other"));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back closes ThisDialog directly, not through this class's dismiss, and reopens the login
		// flow.
		if (id == play800_regist_back.getId()) { // 返回
			ThisDialog.dismiss();
			Play800SDKManage.getInstance().Login();
		} else if (id == play800_regist_button.getId()) { // 注册
			// Checks run in order and stop at the first failure, each with its own toast: account
			// length, account pattern, password length, password pattern; only input passing all
			// four reaches the server.
			account_name = play800_regist_username.getText().toString().trim();
			password = play800_regist_password.getText().toString().trim();
			// 检测长度
			int count = account_name.length();
			// Length is counted after trim, so "  abcde " counts as 5 characters and is rejected,
			// while 6 to 60 characters go on to the pattern check.
			if (count < 6 || count > 60) {
				Toast.makeText(mContext, "帐号长度不能小于6位或者大于60位",
						Toast.LENGTH_SHORT).show();
			} else {
				// The account passes if either the account rule or the mailbox rule matches it.
				if (Play800Utils.checkAccount(account_name)
						|| Play800Utils.checkMailBox(account_name)) {
					if (password.length() < 6) {
						// Passing a resource id selects the Toast overload that loads the string
						// resource itself.
						Toast.makeText(
								mContext,
								getResId(mContext, "string",
										"play800_password_error"),
								Toast.LENGTH_SHORT).show();
					} else if (Play800Utils.checkPassword(password)) {
						// Reached when checkPassword returns true, so a true result is treated as
						// a bad format here.
						Toast.makeText(mContext, "密码格式输入错误,请重新输入",
								Toast.LENGTH_SHORT).show();
					} else {
						// The request reports back through handler, and only its success code
						// closes this dialog.
						Play800HTTP.getInstance().registSDK(
								account_name, password, handler);
					}
				} else {
					Toast.makeText(
							mContext,
							getResId(mContext, "string",
									"play800_match_error"), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (id == play800_regist_account_other.getId()) { // 其他注册方式
			ThisDialog.dismiss();
			Play800SDKManage.getInstance().PhoneRegist(
					ACCOUNTREGISTUI);
		} else if (id == play800_regist_eye.getId()) {// 设置密码可查看
			// The comparison is against the exact masked type; any other type falls to the else
			// branch. Masked input becomes plain text with the eye_on image, and plain text
			// becomes masked with eye_off.
			int inputType = play800_regist_password.getInputType();
			if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				play800_regist_password.setInputType(InputType.TYPE_CLASS_TEXT);
				play800_regist_eye.setBackgroundResource(getResId(mContext,
						"drawable", "play800_bandding_eye_on"));
			} else {
				play800_regist_password
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				play800_regist_eye.setBackgroundResource(getResId(mContext,
						"drawable", "play800_bandding_eye_off"));
			}
		}
	}

}
