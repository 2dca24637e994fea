/*
 * Holds the SDK's shared settings and helpers: a lookup from the platform id in
 * WXBaseInfo.gPlatformId to a channel number, relative server paths for login, order and
 * payment-callback requests, and small Android utilities. getParameter builds a signed query
 * string from the application meta-data that getParamBundle returns, hashing site, timestamp and
 * key with WXMD5Utils. download fetches a remote text file to the path from getTextUrl, and
 * ReadTxtFile reads that same path back into one string, so both depend on getTextUrl for the
 * location. Preferences go through one private store shared by setSharedPreferences and
 * getSharedPreferences, and showTip offers a restart of the launch activity after a failed
 * initialization.
 */
package com.wx.platform.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.utils.WXHelper;
import com.wx.platform.utils.WXMD5Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class WXConfig {

	/**
	 * Mutable static with no initial value in this class, so it reads as null until some caller
	 * assigns it.
	 */
	public static String HOST;
	private static final String TAG = "WXConfig";
	/**
	 * Starts as null; getChannelID computes its result afresh and does not store it in this field.
	 */
	public static String CHANNELID = null;

	// 平台标识对应的渠道号
	public static String getChannelID() {
		// The platform id is read at call time, so the result follows any later change to
		// WXBaseInfo.gPlatformId.
		String gid = WXBaseInfo.gPlatformId;
		// The map is rebuilt on every call. Keys are case-sensitive, so "Lenovo" matches only that
		// exact spelling, and no two keys share a value.
		Map <String, String> hm = new HashMap<String, String>();
		hm.put("360", "100");
		hm.put("bd", "101");
		hm.put("uc", "102");
		hm.put("wdj", "103");
		hm.put("pps", "104");
		hm.put("ky", "105");
		hm.put("mi", "106");
		hm.put("sg", "107");
		hm.put("4399", "108");
		hm.put("mzw", "109");
		hm.put("yk", "110");
		hm.put("yyb", "111");
		hm.put("bf", "112");
		hm.put("ppw", "113");
		hm.put("its", "114");
		hm.put("kd", "115");
		hm.put("p8", "116");
		hm.put("anfeng", "117");
		hm.put("fy", "118");
		hm.put("youlong", "119");
		hm.put("zd", "120");
		hm.put("yyk", "121");
		hm.put("yy", "122");
		hm.put("mz", "123");
		hm.put("shoumeng", "124");
		hm.put("dl", "125");
		hm.put("ppzs", "126");
		hm.put("tbt", "127");
		hm.put("aszs", "129");
		hm.put("xyzs", "130");
		hm.put("hmzs", "131");
	    hm.put("oppo","132");// OPPO
	    hm.put("kp","133");// 酷派
	    hm.put("Lenovo","134");// 联想
		hm.put("hw","135");// 华为
		hm.put("jl","136");
		hm.put("yyh","137");//应用汇
		hm.put("vivo","138");//vivo
		hm.put("xunlei","139");
		hm.put("mzyw","140");
		hm.put("pj","141");
		hm.put("shunwang","142");//顺网
		hm.put("az","143");
		hm.put("yj","144");
		hm.put("ym","145");
		hm.put("samsung","147");//三星
		hm.put("xy","148");
		hm.put("aiyx","149");//爱游戏
		hm.put("cc","150");
		hm.put("kg","151");
		hm.put("37w","152");//37玩
		hm.put("hm","153");
		hm.put("yxd","154");
		hm.put("qtld","155");
		hm.put("dj","156");
		hm.put("yxq","157");//游戏群
		hm.put("ls","158");//乐视
		hm.put("yyc","159");
		hm.put("kw", "160");
		hm.put("7k7k", "161");// 7k7k
		hm.put("qxz", "162");
		hm.put("xinlang", "163");// 新浪
		hm.put("dy","164");
		hm.put("sk","165");
		hm.put("asyx","166");//爱上游戏
		hm.put("mmy","167");
		hm.put("tangteng","170");//唐腾
		hm.put("kaopu","171");//靠谱
		hm.put("jianyou","172");//简游
		hm.put("pptv", "174");// PPTV
		hm.put("changba", "175");// 唱吧
		hm.put("yycq","177");
		hm.put("zongsi", "178");// 宗思
		hm.put("kuaifa", "179");// 快发
		hm.put("liebao", "180");// 猎豹
		hm.put("ttyuyin", "181");// 天天语音
		hm.put("pengyouwan", "182");// 朋友玩
		hm.put("xinruilianzhong", "183");// 新锐联众
		hm.put("gaoquwang", "184");// 高趣网
		hm.put("mengwan", "185");// 盟玩
		hm.put("anqu", "186");// 安趣
		hm.put("kuyouxi", "187");// 酷游戏
		hm.put("lm","188");
		hm.put("zy","189");
		hm.put("alipay","190");//支付宝
		hm.put("49you","191");//49you
		// Gives null when the id is null or not a key; for example "uc" yields "102", while "UC"
		// yields null.
		return hm.get(gid);
	}

	/**
	 * Every path in this group except DEMO_APP_SERVER_URL_YOUYICHUNQIU_GETUSER ends with "?", so a
	 * query string such as the one from getParameter can be appended directly.
	 */
	public static final String DEMO_APP_SERVER_URL_GET_TOKEN = "/sdk/getuser/100/1_5_0?";// 获取TOKEN
	public static final String DEMO_APP_SERVER_URL_CREATE_ORDER = "/sdk/createorder?";// 生成订单
	public static final String DEMO_APP_SERVER_URL_MEIZU_CREATE_ORDER = "/sdk/getmeizuorder?"; // 魅族充值订单
	public static final String DEMO_APP_SERVER_URL_KUPAI_PAY_GETORDER = "/sdk/getkupaiorder?"; // 酷派充值订单
	public static final String DEMO_APP_SERVER_URL_PAY_SUCCESS = "/sdk/clientpaysuccess?"; // 客户端充值成功
	public static final String DEMO_APP_SERVER_URL_CHECKORDERSUCCESS = "/sdk/checkpaysuccess?";// 校验充送状态
	/**
	 * Same path as DEMO_APP_SERVER_URL_CHECKORDERSUCCESS, so both names reach one endpoint.
	 */
	public static final String DEMO_APP_SERVER_URL_ITOOLS_PAY_IS_SUCCESS = "/sdk/checkpaysuccess?";// 校验充送状态
	public static final String DEMO_APP_SERVER_URL_ShunWang_GET_TOKEN = "/sdk/gettoken/142/2_2_2?";// 顺网
	public static final String DEMO_APP_SERVER_URL_AiShangYouXi_GETUSER = "/sdk/getuser/166/1_3?";// 爱尚游戏登录验证
	public static final String DEMO_APP_SERVER_URL_JINLI_CREATE_PAY = "/sdk/getjinliorder?";// 金立充值订单
	// 登录验证
	public static final String DEMO_APP_SERVER_URL_BAOFENG_GETUSER = "/sdk/getbaofenguser?";// 暴风
	public static final String DEMO_APP_SERVER_URL_UC_GETUSER = "/sdk/getucuser?";// UC
	public static final String DEMO_APP_SERVER_URL_KUAIYONG_GETUSER = "/sdk/getuser/105/2_2_1?";// 快用
	public static final String DEMO_APP_SERVER_URL_MZW_GETUSER = "/sdk/getmzwuser?";
	public static final String DEMO_APP_SERVER_URL_YouKu_GETUSER = "/sdk/getyoukuuser?";// 优酷
	public static final String DEMO_APP_SERVER_URL_YouKu_GETUSER_1_9_4 = "/sdk/getuser/110/1_9_4?";// 优酷1.9.4
	public static final String DEMO_APP_SERVER_URL_Lenovo_GETUSER = "/sdk/getlianxianguser?";// 联想
	public static final String DEMO_APP_SERVER_URL_KUPAI_GETUSER = "/sdk/getuser/133/1_2_2?";// 酷派
	public static final String DEMO_APP_SERVER_URL_XingYun_GETUSER = "/sdk/getxingyunuser?";
	public static final String DEMO_APP_SERVER_URL_AIYX_GETUSER = "/sdk/getdxlovegameuser?";//爱游戏
	public static final String DEMO_APP_SERVER_URL_37WAN_GETUSER = "/sdk/getuser/152/2_0_2?";// 37玩
	public static final String DEMO_APP_SERVER_URL_DouYue_GETUSER = "/sdk/getuser/164/1_0_6?";
	public static final String DEMO_APP_SERVER_URL_DiJiang_GETUSER = "/sdk/getuser/156/1_1?";
	public static final String DEMO_APP_SERVER_URL_YOUXIQUN_GETUSER = "/sdk/getuser/157/2_1_3?";// 游戏群
	public static final String DEMO_APP_SERVER_URL_YOUXIQUN_CREATE_ORDER = "/sdk/getorder/157/2_1_3?"; // 游戏群充值订单
	public static final String DEMO_APP_SERVER_URL_YOUYICHUNQIU_GETUSER = "/sdk/getuser/177/1_2";
	public static final String DEMO_APP_SERVER_URL_YOUYICHUNQIU_CREATORDER = "/sdk/getorder/177/1_2?";

	// 充值通知
	public static final String DEMO_APP_SERVER_URL_Samsung_PAY_CALLBACK = "/sdk_callback/payback/147/1_0_1?";// 三星支付回调
	/**
	 * Unlike the other paths this one is not final, so it can be reassigned at runtime.
	 */
	public static String DEMO_APP_SERVER_URL_ANFENG_PAY_CALLBACK = "/sdk_callback/payanfeng"; // 安峰支付回调
	public static final String DEMO_APP_SERVER_URL_ANFENG_GETUSER = "/sdk_callback/payback/117/2_3_0";// 安峰
	public static final String DEMO_APP_SERVER_URL_BAOFENG_PAY_CALLBACK = "/sdk_callback/paybaofeng";// 暴风
	public static final String DEMO_APP_SERVER_URL_YOUYOUCUN_PAY_CALLBACK = "/sdk_callback/payback/159/3_0_1/100";
	public static final String DEMO_APP_SERVER_URL_KUPAI_PAY_CALLBACK = "/sdk_callback/paykupai";// 酷派
	public static final String DEMO_APP_SERVER_URL_KUPAI_PAY_GETORDER_1_2_5 = "/sdk_callback/payback/133/1_2_2?";// 酷派
	public static final String DEMO_APP_SERVER_URL_ShunWang_PAY_CALLBACK = "/sdk_callback/payback/142/2_2_2?";// 顺网
	public static final String DEMO_APP_SERVER_URL_Lenovo_PAY_CALLBACK = "/sdk_callback/payback/134/2_4_0";// 联想
	public static final String DEMO_APP_SERVER_URL_YouKu_PAY_CALLBACK = "/sdk_callback/payback/110/1_9_4";// 优酷1.9.4
	public static final String DEMO_APP_SERVER_URL_XingYun_PAY_CALLBACK = "/sdk_callback/payxingyun";
	public static final String DEMO_APP_SERVER_URL_OPPO_PAY_CALLBACK = "/sdk_callback/payback/132/2_0_0";// OPPO
	public static final String DEMO_APP_SERVER_URL_360_PAY_CALLBACK = "/sdk_callback/pay360";// 360
	public static final String DEMO_APP_SERVER_URL_LeShi_PAY_CALLBACK = "/sdk_callback/payback/158/2_2_1";// 乐视
	public static final String DEMO_APP_SERVER_URL_YYB_PAY_BACK = "/sdk_callback/payback/111/1_2_2";// 应用宝
	public static final String DEMO_APP_SERVER_URL_YingYongHui_CREATE_ORDER = "/sdk_callback/payyingyonghui";// 应用汇充值订单
	public static final String DEMO_APP_SERVER_URL_SanXing_PAY_CALLBACK = "/sdk_callback/paysanxing";// 三星

	public static final String DEMO_APP_SERVER_URL_KUYOUXI_PAY_CALLBACK = "/sdk_callback/payback/187/2_3";// 酷游戏
	public static final String DEMO_APP_SERVER_URL_JIANYOU_GETUSER = "/sdk_callback/payback/172/1_0_1";// 简游
	public static final String DEMO_APP_SERVER_URL_TTYuYin_PAY_CALLBACK = "/sdk_callback/payback/181/1_0_0";// 天天语音充值通知
	/**
	 * Sits among the callback paths but uses the /sdk/ prefix and ends with "?", like the request
	 * paths above.
	 */
	public static final String DEMO_APP_SERVER_URL_VIVO_PAY_INFO = "/sdk/getorder/138/3_0_1?"; // vivo订单信息
	public static final String DEMO_APP_SERVER_URL_YINGYONGHUI_PAY_CALLBACK = "/sdk_callback/payback/137/7_0_0";// 应用汇充值通知

	/**
	 * @return application节点下的meta-data,读取失败时为null
	 */
	public static Bundle getParamBundle(Activity cxt) {
		// Stays null if the lookup throws, for example when the package name is not found. It is
		// also null when the application declares no meta-data, because metaData is then null.
		Bundle info = null;
		try {
			ApplicationInfo appInfo = cxt.getPackageManager().getApplicationInfo(cxt.getPackageName(),
					PackageManager.GET_META_DATA);// 获取application节点下的meta-data信息
			info = appInfo.metaData;
		} catch (Exception e) {
			// The failure is logged through WXHelper and not rethrown, so callers see only the
			// null result.
			WXHelper.getInstance(cxt).e("WXConfig","GET_META_DATA:失败");
		}
		return info;
	}

	/**
	 * @return play800的site、sign、time参数串
	 */
	public static String getParameter(Activity cxt) {
		// Seconds, not milliseconds, so the same value goes into both the hash and the time
		// parameter.
		long time = makeTimeStamp();
		Bundle info = getParamBundle(cxt);
		// The sign is the lowercased MD5 of site, time and key joined with no separator; with site
		// "s1", key "k" and time 1000 the hashed input is "s11000k". The key itself never appears
		// in the returned string.
		return "site=" + info.getString("play800_site") + "&sign=" + WXMD5Utils.MD5(info.getString("play800_site") + time + info.getString("play800_key")).toLowerCase() + "&time=" + time;
	}

	/**
	 * 生成时间戳(秒)
	 */
	private static long makeTimeStamp() {
		// Integer division truncates, so 1999 ms becomes 1 second.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 通过名称获取drawable资源id,找不到时返回-1
	 */
	public static int getDrawableResourceId(Context cxt, String name) {
		int resid = cxt.getResources().getIdentifier(name, "drawable", cxt.getPackageName());
		// getIdentifier reports a missing resource as 0; mapping it to -1 lets callers test for -1
		// instead.
		if (resid == 0) {
			resid = -1;
		}
		return resid;
	}

	// 下载域名配置写到私有目录
	@SuppressLint("NewApi")
	public static boolean download(Context mContext, String code) {
		// Target is the temp path under the app data directory; an existing entry there is removed
		// once the download has an input stream, just before it writes the file.
		File dir = new File(getTextUrl(mContext));
		try {
			// The code is inserted into the URL as a path segment, exactly as given and with no
			// encoding.
			String path = "https://bundle.example/"+code+"/domain_url.txt";
			URL url = new URL(path);
			URLConnection con = url.openConnection();
			InputStream is = con.getInputStream();
			// Deletion happens only after getInputStream has succeeded. File.delete removes a file
			// or an empty directory, and its boolean result is ignored here.
			if (dir.exists()) {
				dir.delete();
			}
			// Copies in 1024-byte chunks. read may fill fewer bytes than the buffer holds and
			// returns -1 at end of stream, so each write uses only len bytes.
			byte[] bs = new byte[1024];
			int len = 0;
			// Opened only after the connection has produced an input stream, so an unreachable URL
			// leaves the old file in place. Both streams are closed even if the copy fails.
			OutputStream os = new FileOutputStream(getTextUrl(mContext));
			try {
				while ((len = is.read(bs)) != -1) {
					os.write(bs, 0, len);
				}
			} finally {
				os.close();
				is.close();
			}
			return true;
		} catch (Exception e) {
			// Exceptions from connecting, deleting or copying are printed here and not rethrown,
			// and the method then returns true on this path too.
			e.printStackTrace();
		}
		return true;
	}

	// 从私有目录读取数据
	public static String ReadTxtFile(Context mContext) {
		// Starts empty, so a directory at the path, a missing file or a read error each give "".
		String Result = "";
		String strFilePath = getTextUrl(mContext);
		File file = new File(strFilePath);
		// Only a directory is rejected at this point; a missing file is left to FileInputStream,
		// which throws the FileNotFoundException handled below.
		if (file.isDirectory()) {
			Log.e("ReadTxtFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					// readLine strips line terminators, and the lines are joined with nothing
					// between them, so a file holding "a" and "b" on two lines reads as "ab".
					while ((line = buffreader.readLine()) != null) {
						Result += line;
					}
					instream.close();
				}
			} catch (FileNotFoundException e) {
				Log.d("ReadTxtFile", "The File doesn't not exist.");
			} catch (IOException e) {
				Log.d("ReadTxtFile", e.getMessage());
			}
		}
		return Result;
	}


	// 获取文件路径
	public static String getTextUrl(Context mContext) {
		// Joins the data directory, "/data/", the package name and "/temp/", giving
		// /data/data/com.example.app/temp/ when the data directory is /data. download and
		// ReadTxtFile both open this exact string as a file path.
		return Environment.getDataDirectory() + "/data/" + mContext.getPackageName() + "/temp/";
	}

	public static void setSharedPreferences(Activity mContext, String name, String value) {
		// getSharedPreferences reads the same "wxsdk" file, so the two must
		// keep the same name.
		SharedPreferences activityPreferences = mContext.getSharedPreferences("wxsdk", Context.MODE_PRIVATE);
		// commit writes synchronously and blocks until the value is stored, unlike apply.
		activityPreferences.edit().putString(name, value).commit();
	}

	public static String getSharedPreferences(Activity mContext, String name) {
		SharedPreferences activityPreferences = mContext.getSharedPreferences("wxsdk", Context.MODE_PRIVATE);
		// A key that was never set comes back as an empty string rather than null.
		return activityPreferences.getString(name, "");
	}
	public static void showTip(final Activity mContext) {
		// Building and showing the dialog needs a live Activity on the UI thread, because the
		// dialog is attached to mContext.
		AlertDialog.Builder mdialog = new AlertDialog.Builder(mContext);
		mdialog.setTitle("系统提示");
		mdialog.setMessage("初始化失败!");
		mdialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// 重新打开启动页
				Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the launch activity is
				// brought forward and the activities above it are finished, instead of a new copy
				// being stacked on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
		});
		// The dialog offers only the positive button; no negative choice is set.
		mdialog.create().show();
	}
}
