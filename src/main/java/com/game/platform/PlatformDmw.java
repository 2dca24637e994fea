/*
 * Bridges the Cocos2d-x Lua game and the WXCommPlatform SDK. Lua calls the static methods, which
 * run SDK calls on the activity's UI thread. The SDK answers through the shared listener, which
 * passes results back to Lua on the GL thread, either through the one stored callback handle
 * (recallLua) or through a global Lua function called by name (javaCallLuaFunc). The activity and
 * the callback handle are static state shared by all calls, so initPlatform must run before any
 * other method, and login or pay must store a handle before the SDK reports back.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.wx.platform.WXCallBackListener;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class PlatformDmw {
	/**
	 * Set by initPlatform and setCurrentActivity; every SDK call, dialog and toast in this class
	 * uses it.
	 */
	private static Activity _gameActivity = null;
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Lua function handle that the next recallLua answers; login, switchAccount and pay each
	 * overwrite it, so only the latest request's callback is answered.
	 */
	private static int _luaFunc = 0;
	
	public PlatformDmw(){
		
	}
	
	public static void setLuaFunc(int luaFunc)
	{
		Log.e(TAG, "setLuaFunc calling...luaFunc="+luaFunc);
		_luaFunc = luaFunc;
	}
	
	/**
	 * Sends data to the stored Lua callback on the GL thread, where Lua runs, and then releases
	 * that handle, so each stored callback is meant to be answered once.
	 */
	public static void recallLua(final String data)
	{
		class LuaRunnable implements Runnable {
			
			public int luaFunc;
			public String data;
			
			public LuaRunnable(int luaFunc,String data) {  
		        this.luaFunc = luaFunc; 
		        this.data = data;
		    } 
		    
		    @Override  
		    public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc="+this.luaFunc);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(this.luaFunc, this.data);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(this.luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}  
		
		// The handle is copied now, so a setLuaFunc made before the event runs does not change
		// which function this event calls.
		LuaRunnable r = new LuaRunnable(_luaFunc,data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
		
		
	}
	
	/**
	 * Calls a global Lua function by name on the GL thread; unlike recallLua it needs no stored
	 * handle and releases nothing, so it suits events Lua did not request, such as an account
	 * switch.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName,final String value){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	
	 /**
	  * Builds a dialog, so it must run on the UI thread; it cannot be cancelled, and only its
	  * button closes it, which tells Lua to switch account through floatSwitchAccount.
	  */
	 public static void changeAccountTip() {
    	 AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity); 
    	 ab.setMessage("请重新登录游戏！");  
    	 ab.setPositiveButton("确定",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("floatSwitchAccount", "");
			}
    	 });
    	 ab.setCancelable(false);  
    	 ab.show();  
     }

	
	 /**
	  * Finishes the activity and then ends the process, so no code after this call in the caller
	  * runs.
	  */
	 public static void destroyGame(){
		 _gameActivity.finish();
		 System.exit(0);
	 }
	 
	 public static Activity getGameActivity()
	 {
		 return _gameActivity;
	 }
	 
	/**
	 * Stores the activity before reading the settings because getInitParam uses it; the SDK
	 * reports the result later through the listener, and an exception here is only logged while
	 * the activity stays set.
	 */
	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;
		try {
			WXSetting info = PlatformDmw.getInitParam();
			WXCommPlatform.getInstance().initialize(_gameActivity, info, listener);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	
	public static WXSetting getInitParam(){
		return WXHelper.getInstance(_gameActivity).getInitParam();
	}
	
	
	/**
	 * Only replaces the activity; the SDK is not initialised again.
	 */
	public static void setCurrentActivity(Activity gameActivity){
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	/**
	 * Stores the callback and opens the SDK login view on the UI thread; the result comes back
	 * through OnLoginListener, which answers it with recallLua.
	 */
	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					setLuaFunc(luaFunc);
					WXCommPlatform.getInstance().showLoginView(_gameActivity, "");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Only stores the callback handle; the SDK's switch events go through
	 * OnSwitchingaccountListener and OnLogoutListener, which call floatSwitchAccount by name
	 * rather than this handle.
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * The outcome of onLogout arrives through OnLogoutListener.
	 */
	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					WXCommPlatform.getInstance().onLogout(_gameActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Builds the SDK payment request on the UI thread and opens the charge page;
	 * OnPayProcessListener answers the handle stored here.
	 */
	public static void pay(final int luaFunc, final String orderId,final int money,final String productName,
			final String roleId,final String roleName,final String serverId,final String serverName,
			final String lv) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {    
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					WXPayInfo pInfo = new WXPayInfo(); 
					pInfo.setDesc("元宝");
				    pInfo.setExchangeRatio(10);
				    // The game's order id is sent both as the extra info and as the order id.
				    pInfo.setExtraInfo(orderId);
				    pInfo.setOrderId(orderId);  
				    pInfo.setRoleId(roleId);
				    pInfo.setRoleName(roleName);
				    pInfo.setGrade(lv);
				    pInfo.setSubject(PlatformConfig.app_name);
				    pInfo.setServerId(serverId);
				    pInfo.setProductName(productName); //商品名称
				    pInfo.setProductDesc(productName); //商品描述
				    pInfo.setServerName(serverName);  
				    pInfo.setGoodsCount(1);//设置商品数量
				    // Example: money 6 gives product id "6" and an amount of 600 passed to
				    // showChargePage, one hundred times money.
				    pInfo.setProductId(money+""); //商品  
				    WXCommPlatform.getInstance().showChargePage(_gameActivity, pInfo, money*100);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * The SDK answers through OnExitListener or OnNoExitViewListener, and both can end the
	 * process.
	 */
	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					WXCommPlatform.getInstance().onExit(_gameActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	   
	/**
	 * Reports role data to the SDK; the fields are filled on the calling thread and only the SDK
	 * call is posted to the UI thread.
	 */
	public static void submitLoginInfo(String action,String roleId,String roleName,String serverId,
			String serverName,String lv,String vip,String cash) {
		
		final String partyName = "无帮派";
		// Taken at each call, so every report carries the time of that report as epoch
		// milliseconds in text.
		final String createRoleTime = "" + System.currentTimeMillis();
		String safeRoleName = roleName;
		
		// An empty role name is sent as "default"; a null roleName throws here before anything is
		// sent.
		if (roleName.equals("")){
			safeRoleName = "default" ;
		}else{
			safeRoleName = roleName;
		}
		
		final SubmitData data = new SubmitData(); 
        data.setRoleId(roleId);//设置角色id  
        data.setRoleName(safeRoleName); //角色名称  
        data.setRoleLevel(lv);//角色等级  
        data.setZoneId(serverId);//分区id   
        data.setZoneName(serverName); //分区名称  
        data.setVip(vip);//角色vip等级  
        data.setPartyName(partyName); //设置帮派名称  
        data.setBalance(cash); //元宝余额  
        data.setCreateRoleTime(createRoleTime);//角色创建时间  
		// Action maps to type id as loginSuccess 0, createRole 1, levelUp 2; any other action
		// leaves SubmitData's own default type id.
		if(action.equals("levelUp")){
			data.setTypeId(2);
		}else if(action.equals("createRole")){
			data.setTypeId(1);
		}else if(action.equals("loginSuccess")){
			data.setTypeId(0);
		}
		 
		_gameActivity.runOnUiThread(new Runnable() {
			@Override    
			public void run() {
				try {
					
					WXCommPlatform.getInstance().onSubmitUserInfo(_gameActivity, data);
				} catch (Exception e)
				{
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			} 
		});
		
		
	}

	
	/**
	 * Single SDK callback object shared by all requests; it turns SDK results into toasts,
	 * dialogs, process exit or calls back into Lua.
	 */
	static WXCallBackListener listener = new WXCallBackListener() {

		@Override   
		public void OnInitializeListener(int code, String msg) {
			// Shows the SDK's message whatever the code is.
			Toast.makeText(_gameActivity, msg, Toast.LENGTH_LONG).show();
		}

		@Override
		public void OnLoginListener(int flag, String msg,
				String token, String userId, String user_name,
				String session) {
			try{
				
				// The token is parsed as JSON and its data, id and name entries are joined, e.g.
				// id "42", data "abc", name "bob" give "success|42|abc|bob".
				JSONObject jsonObject = new JSONObject(token);
				String data = (String)jsonObject.get("data"); 
				String uid = (String)jsonObject.get("id");          //这里可以获取用户的id  
				String name = (String)jsonObject.get("name");  
				String ret = "success|"+uid+"|"+data+"|"+name;
				
				recallLua(ret);  
			}catch(Exception e){
				
				// Bad JSON, a missing key or a non-string value, which the String casts reject,
				// all answer "faild".
				recallLua("faild");
			} 
		}

		@Override
		public void OnLogoutListener(int flag, String msg) {
			// Only flag 10 asks Lua to switch account; other flags are ignored.
			if(flag == 10){
				javaCallLuaFunc("floatSwitchAccount", "");
			}
			
		}

		@Override
		public void OnPayProcessListener(int flag, String msg,
				String order_id, String game_coin, String token,
				String order_date) {
			// Flag 12 alone counts as success; either way the stored handle is answered once and
			// released.
			Toast.makeText(_gameActivity, flag == 12 ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
			if(flag == 12){
				recallLua("success");  
			}else{
				recallLua("faild");
			}
		}

		@Override
		public void OnShowDashboardListener(int code, String msg) {
			Toast.makeText(_gameActivity, code == 16 ? "打开平台中心成功" : "打开平台中心失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OnSwitchingaccountListener(int code, String msg) {
			// Only code 18 passes the switch on to Lua.
			if(code == 18){
				javaCallLuaFunc("floatSwitchAccount", "");
			}
		}

		@Override
		public void OnSubmitUserInfoListener(int code, String msg) {
			Toast.makeText(_gameActivity, code == 21 ? "提交用户信息成功" : "提交用户信息失败", Toast.LENGTH_SHORT).show();
		}
 
		@Override
		public void OnOnKeyBackListener(int code, String msg) {
			Toast.makeText(_gameActivity, code == 23 ? "返回键成功" : "返回键失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OnExitListener(int code,String message) {
			// Only code 25 ends the game; other codes leave it running.
			if(code == 25){
				_gameActivity.finish();
				System.exit(0);
			}
		}  
		

		@Override
		public void OnNoExitViewListener() {
			// Confirm finishes the activity and ends the process; cancel does nothing beyond
			// closing the dialog.
			AlertDialog.Builder mdialog = new AlertDialog.Builder(_gameActivity);
            mdialog.setTitle("系统提示");
            mdialog.setMessage("是否退出游戏？");
            mdialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                 
            	@Override  
                public void onClick(DialogInterface arg0, int arg1) {
                   _gameActivity.finish();
                   System.exit(0);
                }});
            mdialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface arg0, int arg1) {
                }});
            mdialog.create().show();
		}
		
		
	};
	
}
