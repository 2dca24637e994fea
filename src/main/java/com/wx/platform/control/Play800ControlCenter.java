/*
 * Adapts the Play800SDK to the WXControlBase contract as a lazily created singleton. initSDK
 * stores the activity, listener and settings in the base class's static fields, starts the SDK
 * with one shared callback object, and installs a Handler for PAY messages. A charge request goes
 * through Create_Orader in the base class, and its success message reaches that Handler, which
 * calls Pay_start to hand a PayInfo to the SDK. The SDK callbacks turn login, logout, init and pay
 * outcomes into WXCallBackListener calls, keeping the login token in the shared mTokenInfo.
 * initSDK must run before the other calls, since the callbacks and the Handler use what it stores.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jalralio.sdk.Play800SDK;
import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.UserEntity;
import com.wx.appserver.WXTokenInfo;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXChannelLoginAuthentication;
import com.wx.platform.utils.WXGetUserInfoJsonUtils;

import java.util.Map;

public class Play800ControlCenter extends WXControlBase{
	private static Play800ControlCenter controlCenter = null;
	/**
	 * Order currently being paid; Pay_start sets it, and PayListener reads it to fill the order
	 * and server ids of each pay callback.
	 */
	private WXPayInfo payInfo;
	/**
	 * The one callback registered in initSDK; each branch forwards a fixed code and message to the
	 * shared listener.
	 */
	private Play800CallBackListener play800callbacklistener = new Play800CallBackListener() {
		
		@Override
		public void LogoutListener(Play800CallBackListener.Play800CallBackEnum enu, String mesage) {
			if (enu == Play800CallBackListener.Play800CallBackEnum.WX_LOGOUT_SUCCESS) {
				// Clearing the token makes check_login reject later charge requests as not logged
				// in.
				mTokenInfo = null;
				listener.OnLogoutListener(10, "注销成功");
			} else {
				listener.OnLogoutListener(11, "注销失败");
			}
			
		}
		
		@Override
		public void LoginListener(Play800CallBackListener.Play800CallBackEnum enu, String mesage, UserEntity entry) {
			if (enu == Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS) {
				// Token fields come from the SDK's user entity: account as name, uid as id,
				// session id as access token and the istemp value as login time.
				mTokenInfo = new WXTokenInfo();
				mTokenInfo.setName(entry.getAccount());
				mTokenInfo.setId(entry.getUid());
				mTokenInfo.setAccessToken(entry.getSessionid());
				mTokenInfo.setLogintime(entry.getIstemp());			
				String RAW_P8 = WXChannelLoginAuthentication.getInstance(context).getRAW_P8(mTokenInfo.getId(), mTokenInfo.getName(),entry.getSessionid());
				String ex = WXGetUserInfoJsonUtils.getInstance().Play800_UserInfo_ThirdParty_Processor(mTokenInfo);
				// The extra string passed to the listener merges the user info JSON built from the
				// token with the RAW_P8 value from the channel authentication helper.
				String extra = WXGetUserInfoJsonUtils.getInstance().Mosaic_return(ex, RAW_P8);
				listener.OnLoginListener(7, "登录成功", extra, "", WXBaseInfo.gPlatformId, wxInfo.getServerId());
				// The floating tool is shown only after a successful login; onToolRecycle closes
				// it.
				onCreateToolBar(context, 1);
			} else {
				listener.OnLoginListener(8, "登录失败", "", "", WXBaseInfo.gPlatformId, wxInfo.getServerId());
			}
			
		}
		
		@Override
		public void InitListener(Play800CallBackListener.Play800CallBackEnum enu, String mesage) {
			if (enu == Play800CallBackListener.Play800CallBackEnum.WX_INITIALIZE_SUCCESS) {
				listener.OnInitializeListener(1, "初始化成功");
			} else {
				listener.OnInitializeListener(2, "初始化失败");
			}
			
		}
		
		@Override
		public void PayListener(Play800CallBackListener.Play800CallBackEnum enu, String mesage, String order) {
			if (enu == Play800CallBackListener.Play800CallBackEnum.WX_PAY_SUCCESS) {
				listener.OnPayProcessListener(12, "支付成功", payInfo.getOrderId(), payInfo.getServerId(), "", "");
				// After success is reported, PayHandler posts the order id to the app server's
				// pay-success URL.
				PayHandler(context, payInfo);
			} else if (enu == Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE) {
				listener.OnPayProcessListener(13, "支付失败", payInfo.getOrderId(), payInfo.getServerId(), "", "");
			} else if (enu == Play800CallBackListener.Play800CallBackEnum.WX_PAY_CLOSE) {
				// A close outcome is reported with code 0; any other enum value produces no
				// callback at all.
				listener.OnPayProcessListener(0, "支付关闭", payInfo.getOrderId(), payInfo.getServerId(), "", "");
			}
			
		}
	};
	
	private Play800ControlCenter(){};
	
	/**
	 * Creates the instance on first use, checking again inside the class lock so two racing
	 * threads do not both construct one.
	 */
	public static Play800ControlCenter getInstance() {
		if(controlCenter == null)
			synchronized (Play800ControlCenter.class) {
				if(controlCenter == null)
					controlCenter = new Play800ControlCenter();
			}
		return controlCenter;
	}
	
	@Override
	public void initSDK(Activity context, WXSetting wxSetting, WXCallBackListener listener) {
		super.initSDK(context, wxSetting, listener);
		wxInfo = wxSetting;
		Play800ControlCenter.context = context;
		Play800ControlCenter.listener = listener;
		InitInfo info = new InitInfo();
		info.setSite(wxSetting.getGameName());
		info.setKey(wxSetting.getAppKey());
		info.setAid(wxSetting.getCpName());
		Play800SDK.getInstance().Initialization(context, info, play800callbacklistener);
		// Replaces the base Handler so the PAY message that Create_Orader sends after a successful
		// order reaches Pay_start; the no-argument Handler binds to the Looper of the thread
		// running initSDK.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				WXPayInfo payInfo = null;
				int price = 0;
				switch (msg.what) {
				case PAY:
					payInfo = (WXPayInfo) map.get("PayInfo");
					// The keys "PayInfo" and "pric" must match those written in Create_Orader; the
					// price is unboxed from the Integer stored there.
					price = (Integer) map.get("pric");
					Pay_start(Play800ControlCenter.context, payInfo, price);
					break;
				default:
					break;
				}
				
			}
		};
	}
	
	@Override
	public void showLoginView(Activity context, String mes) {
		Play800SDK.getInstance().Login();
	}
	
	@Override
	public void showChargePage(final Activity context, WXPayInfo payInfo, int price) {
		// Passes the token stored at login; order creation and the later channel payment both
		// happen asynchronously.
		Create_Orader(payInfo, price, context, mTokenInfo, WXConfig.getChannelID());
	}
	protected void Pay_start(final Activity context, WXPayInfo payInfo, int price) {
		this.payInfo = payInfo;
		PayInfo play800payInfo = new PayInfo();
		play800payInfo.setOrder(payInfo.getOrderId());
		// Integer division by 100 before conversion to a string, so a price of 650 is sent as "6"
		// and 99 as "0".
		play800payInfo.setMoney(String.valueOf(price/100));
		play800payInfo.setRoleid(payInfo.getRoleId());
		play800payInfo.setRolename(payInfo.getRoleName());
		play800payInfo.setServerid(payInfo.getServerId());
		play800payInfo.setProductName(payInfo.getProductName());
		play800payInfo.setWaresid(payInfo.getProductId());
		play800payInfo.setExtraInfo(payInfo.getExtraInfo());
		Play800SDK.getInstance().Pay(play800payInfo);
	}

	@Override
	public void onCreateToolBar(final Activity context, int place) {
		// Runs on the UI thread, so it can be called from a thread other than the UI thread, such
		// as from the login callback.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Play800SDK.getInstance().showFloatTool();
			}
		});
	}
	@Override
	public void onToolRecycle(final Activity context) {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Play800SDK.getInstance().colseFloatTool();
			}
		});

	}
	@Override
	public void onLogout(Activity context) {
		Play800SDK.getInstance().Logout();
	}
}
