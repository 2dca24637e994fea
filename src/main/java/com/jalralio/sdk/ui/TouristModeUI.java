/*
 * Warns the user that guest mode does not protect their data and offers to bind a phone. Refusing
 * closes the dialog and calls defaultAccount(0, null), which passes no handler. Agreeing, or
 * tapping the tip text, looks through the users stored in Play800DB for the first whose istemp is
 * not "0", makes it the current login user and opens phone binding for its account. If no such
 * user exists, it asks the server for a guest account, and handler opens binding once
 * GENERATETEMSUCCESS arrives. Back returns to the screen chosen by type.
 */
package com.jalralio.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralio.sdk.common.Play800DB;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class TouristModeUI extends Play800UIBase implements View.OnClickListener {
	private ImageView play800_tourist_back;
	private TextView play800_button_agree;
	private TextView play800_button_refuse;
	private TextView play800_tip_tipword;
	/**
	 * type records which screen opened this one: 0 goes back to select-login, 1 to login, and any
	 * other value only closes the dialog on back.
	 */
	private int type = 0;
	private List<UserEntity> userlist;
	public TouristModeUI(int type){
		this.type = type;
	}
	@Override
	protected void initEvent() {
		play800_button_refuse.setOnClickListener(this);
		play800_button_agree.setOnClickListener(this);	
		play800_tourist_back.setOnClickListener(this);
		play800_tip_tipword.setOnClickListener(this);
	}

	@Override
	protected void initview() {
		ThisDialog=getDialog(mContext,"play800_warm_tips");
		play800_button_refuse=(TextView) ThisDialog.findViewById(getResId(mContext,"id","play800_button_refuse"));
		play800_button_agree=(TextView) ThisDialog.findViewById(getResId(mContext,"id","play800_button_agree"));
		play800_tourist_back = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_tourist_back"));
		play800_tip_tipword = (TextView) ThisDialog.findViewById(getResId(mContext, "id", "play800_tip_tipword"));
		// The tip is HTML so that its final phrase can be shown in a separate color, marking the
		// text as the tappable route to binding.
		play800_tip_tipword.setText(Html.fromHtml("亲爱的玩家,游客模式下无法有效保证游戏数据的安全。为保障您的虚拟财产安全,强烈建议您: <font color=\"#23B9F1\">绑定手机</font>"));
		// The list is read once when the view is built, so users saved later are not seen until
		// the dialog is built again; a null result becomes an empty list, which sends agree
		// straight to the server request.
		userlist = Play800DB.getInstance().SearchUser();
		if(userlist==null){
			userlist = new ArrayList<UserEntity>();
		}
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();
		if(id==play800_button_refuse.getId()){
			dismiss();
			Play800HTTP.getInstance().defaultAccount(0,null);
		}
		else if (id==play800_button_agree.getId()) {
			// For example, with stored users whose istemp values are "0", "1", "0", the second
			// user is chosen; if every value is "0" or the list is empty, defaultAccount(1,
			// handler) runs instead.
			if (userlist!=null) {
				for (UserEntity entity : userlist) {
					if("0".equals(entity.getIstemp())){
						continue;
					}else {
						NowLoginUser = entity;
						Play800SDKManage.getInstance().BangDingPhoneUI(entity.getAccount(), "");
						dismiss();
						return;
					}
				}
				Play800HTTP.getInstance().defaultAccount(1,handler);
			}
		}else if (id == play800_tourist_back.getId()) {
			ThisDialog.dismiss();
			if (type == 0) {
				Play800SDKManage.getInstance().SelectLogin();
			} else if(1 == type){
				Play800SDKManage.getInstance().Login();
			}
		} else if (id==play800_tip_tipword.getId()) {
			// These are the same steps as the agree button, so tapping the highlighted tip text
			// also starts binding.
			if (userlist!=null) {
				for (UserEntity entity : userlist) {
					if("0".equals(entity.getIstemp())){
						continue;
					}else {
						NowLoginUser = entity;
						Play800SDKManage.getInstance().BangDingPhoneUI(entity.getAccount(), "");
						dismiss();
						return;
					}
				}
				Play800HTTP.getInstance().defaultAccount(1,handler);
			}
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// GENERATETEMSUCCESS opens phone binding for the current user after the guest account
			// has been created. This assumes the current user is set by that point.
			case Play800HandlerStatus.GENERATETEMSUCCESS:
				Play800SDKManage.getInstance().BangDingPhoneUI(getNowLoginUser().getAccount(), "");
				dismiss();
				break;
			default:
				break;
			}
		}
	};

}
