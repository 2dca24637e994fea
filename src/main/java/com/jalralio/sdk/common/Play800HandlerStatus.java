package com.jalralio.sdk.common;

/**
 * 调用后台返回结果
 * 
 * 
 */
public class Play800HandlerStatus {
	// 调用后台返回结果 1000开头
	public static final int CHECKACCOUNTREGISTRESULT = 1000;// 检测注册结果
	/**
	 * Account results use the 1000 range and payment results the 2000 range, as the group comments
	 * state. Keep new codes within their group's range.
	 */
	public static final int AUTOLIGINSUCCESS = 1001;// 自动注册游客成功
	public static final int ACCOUNTREGISTFAILED = 1002;// 自动注册游客失败
	public static final int LOGINFAILED = 1003;// 登陆失败
	public static final int LOGINSUCCESS = 1004;// 登陆成功
	public static final int BINDSUCCESS = 1005;// 绑定成功
	public static final int GENERATETEMSUCCESS = 1006;// 生成临时游客成功
	public static final int PASSWORDERROR=1007;//密码错误
	public static final int HELPINFOSUCCESS=1007;// 获取帮助信息成功
	public static final int ACCOUNTREGISTSUCCESS = 1008;// 注册普通账号成功
	public static final int BINDNORMALACCOUNTREPEAT=1105;//绑定普通账号重复
	public static final int CHECKBINGSUCCESS=1106;//判断绑定手机成功
	public static final int SESSIONTIMEOUT=1110;//session过期
	
	// 调用支付返回结果2000开头
	public static final int MOBILECODESUCCESS = 2000;// 发送验证码成功
	public static final int ORDERSUCCESS = 2105;//wx生成订单成功
	public static final int CHECKCODESUCCESS=2105;//检测验证码成功
	public static final int CHECKACCOUNTBINDSUCCESS=2104;//检查帐号是否绑定成功
	public static final int PAYURLSUCCESS=2108;//获取支付URL成功
	public static final int PAYTYPEURL=2109;//获取支付页面URL
	public static final int ALIRESULT=2106;//支付宝订单
	public static final int ALIPAYPARAM=2107;//支付宝所需参数
}
