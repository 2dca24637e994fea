/*
 * Asks for a phone number to bind, checks it locally with checkTelephone, then asks the server
 * through checkBindState with the "bing" tag. When the handler gets CHECKBINGSUCCESS, it closes
 * and opens the code entry screen with the number, BANGDINGPHONEUI and lastStepUI; BINDSUCCESS
 * only closes. Back closes and returns to tourist mode.
 */
package com.jalralio.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.utils.Play800Utils;

@SuppressWarnings("unused")
public class BangDingPhoneUI extends Play800UIBase implements
		View.OnClickListener {

	/**
	 * lastStepUI is passed on unchanged to the code entry screen.
	 */
	private String username, lastStepUI;
	// 确定与返回
	private Button play800_bind_account_fi_confirm;
	private ImageView play800_bind_back;
	// 绑定手机账号
	private EditText play800_bind_account;
	// 绑定账号
	private String bind_account;

	public BangDingPhoneUI(String username, String lastStepUI) {
		this.username = username;
		this.lastStepUI = lastStepUI;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Play800HandlerStatus.CHECKBINGSUCCESS:
				dismiss();
				Play800SDKManage.getInstance().PhoneCode(bind_account,
						BANGDINGPHONEUI, lastStepUI, "bing");
				break;
			case Play800HandlerStatus.BINDSUCCESS:
				dismiss();
				break;
			}
		}
	};

	@Override
	public void show() {
		super.show();
	}

	@Override
	protected void initEvent() {
		play800_bind_account_fi_confirm.setOnClickListener(this);
		play800_bind_back.setOnClickListener(this);
	}

	@Override
	protected void initview() {
		ThisDialog = getDialog(mContext, "play800_bind_account_small");
		play800_bind_account = (EditText) ThisDialog
				.findViewById(getResId(mContext, "id", "play800_bind_account"));
		play800_bind_account_fi_confirm = (Button) ThisDialog
				.findViewById(getResId(mContext, "id",
						"play800_bind_account_fi_confirm"));
		play800_bind_back = (ImageView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_bind_back"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == play800_bind_account_fi_confirm.getId()) { // 点击确认
																	// 首先查询绑定号码是否存在
			bind_account = play800_bind_account.getText().toString();
			if (Play800Utils.checkTelephone(bind_account)) {
				Play800HTTP.getInstance().checkBindState(bind_account,
						"bing", handler);
			} else {
				// When the check fails, no request is sent; passing a resource id makes Toast load
				// the string resource.
				Toast.makeText(mContext, getResId(mContext, "string",
						"play800_regist_phone_error"), Toast.LENGTH_SHORT)
						.show();
			}

		} else if (v.getId() == play800_bind_back.getId()) {
			dismiss();
			// Back goes to tourist mode with the argument 0 rather than to lastStepUI.
			Play800SDKManage.getInstance().TouristMode(
					0);
		}
	}
}
