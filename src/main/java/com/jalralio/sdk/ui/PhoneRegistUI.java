/*
 * Collects a phone number for registration and, after a server check, hands off to the code-entry
 * screen. Confirm checks the number with Play800Utils.checkTelephone and asks the server for its
 * bind state with type "reg"; handler opens the code screen on CHECKBINGSUCCESS, passing
 * PHONEREGISTUI and this screen's own origin so that the code screen's back button can route
 * through here. Back returns to the account-registration or select-login screen named by
 * lastStepUI.
 */
package com.jalralio.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.utils.Play800Utils;

public class PhoneRegistUI extends Play800UIBase implements View.OnClickListener {
	private Button play800_regist_phone_confirm;
	private ImageView play800_regist_phone_back;
	private EditText play800_registphone_et;
	/**
	 * lastStepUI names the screen that opened this one; only ACCOUNTREGISTUI and SELECTLOGINUI
	 * have a back target, and any other value just closes the dialog.
	 */
	private String lastStepUI;

	public PhoneRegistUI(String lastStepUI) {
		this.lastStepUI = lastStepUI;
	}

	@Override
	protected void initEvent() {
		play800_regist_phone_confirm.setOnClickListener(this);
		play800_regist_phone_back.setOnClickListener(this);
	}

	@Override
	protected void initview() {
		ThisDialog = getDialog(mContext, "play800_regist_phone_small");
		play800_regist_phone_confirm = (Button) ThisDialog.findViewById(getResId(mContext, "id", "play800_regist_phone_confirm"));
		play800_regist_phone_back = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_regist_phone_back"));
		play800_registphone_et = (EditText) ThisDialog.findViewById(getResId(mContext, "id", "play800_registphone_et"));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == play800_regist_phone_back.getId()) {
			dismiss();
			if (ACCOUNTREGISTUI == lastStepUI) {
				Play800SDKManage.getInstance().AccountRegist();
			} else if (SELECTLOGINUI == lastStepUI) {
				Play800SDKManage.getInstance().SelectLogin();
			}
		} else if (id == play800_regist_phone_confirm.getId()) {
			String phoneNum = play800_registphone_et.getText().toString().trim();
			if (Play800Utils.checkTelephone(phoneNum)) {
				// Nothing more happens here when the number is valid; the next step waits for
				// CHECKBINGSUCCESS in handler, and any other reply leaves this dialog open.
				Play800HTTP.getInstance().checkBindState(phoneNum, "reg", handler);
			} else {
				Play800Utils.makeToast(mContext, getResId(mContext, "string", "play800_regist_phone_error"));
			}
		}
	}
	
	/**
	 * On CHECKBINGSUCCESS the dialog closes and the code screen opens. The number is read again
	 * from the field, so it is the text present when the reply arrives.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Play800HandlerStatus.CHECKBINGSUCCESS:
				dismiss();
				String phoneNum = play800_registphone_et.getText().toString().trim();
				Play800SDKManage.getInstance().PhoneCode(phoneNum, PHONEREGISTUI, lastStepUI, "reg");
				break;

			default:
				break;
			}
		}
	};
}
