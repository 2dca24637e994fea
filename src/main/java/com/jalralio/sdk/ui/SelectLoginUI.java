/*
 * Shows the first choice screen with three entries: register by phone, log in with an existing
 * account, or play as a guest. Each tap closes this dialog and asks Play800SDKManage to open the
 * matching next screen.
 */
package com.jalralio.sdk.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;

public class SelectLoginUI extends Play800UIBase implements View.OnClickListener {
	private LinearLayout play800_regist;
	private LinearLayout play800_have_account;
	private LinearLayout play800_tourist;

	@Override
	protected void initEvent() {
		play800_regist.setOnClickListener(this);
		play800_have_account.setOnClickListener(this);
		play800_tourist.setOnClickListener(this);		
	}

	@Override
	protected void initview() {
		ThisDialog = getDialog(mContext, "play800_select_login_small");
		play800_regist = (LinearLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_regist"));
		play800_have_account = (LinearLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_have_account"));
		play800_tourist = (LinearLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_tourist"));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == play800_regist.getId()) {
			dismiss();
			// SELECTLOGINUI is passed as the origin so the phone screens' back buttons can return
			// here.
			Play800SDKManage.getInstance().PhoneRegist(SELECTLOGINUI);
		} else if (id == play800_have_account.getId()) {
			dismiss();
			Play800SDKManage.getInstance().Login();
		} else if (id == play800_tourist.getId()) {
			dismiss();
			// Type 0 tells the guest screen that its back button should reopen this select-login
			// screen.
			Play800SDKManage.getInstance().TouristMode(0);
		}
	}
}
