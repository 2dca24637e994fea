/*
 * Sends the SDK's account, binding, configuration and payment requests as signed HTTP GET calls
 * and routes the replies to handlers and the shared listener. Each public request method fills a
 * Bundle, points the shared handler field at its target and passes the Bundle to sendGet. sendGet
 * appends the signature and the query text built by splice, checks the reply's result code and
 * hands the data object to a per-call callback. Callbacks parse that data with Gson or JSONObject,
 * store users through Play800DB, dismiss progress dialogs and report through Handler messages or
 * listener calls. Server error codes become messages on whichever handler the latest request
 * installed, so each method sets the field before calling sendGet.
 */
package com.jalralio.sdk.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalralio.sdk.model.DialogData;
import com.jalralio.sdk.model.HelpData;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.PayTypeModel;
import com.jalralio.sdk.model.ServerUserModel;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.Play800JsonUtil;
import com.jalralio.sdk.utils.Play800LogManage;
import com.jalralio.sdk.utils.Play800MD5;
import com.jalralio.sdk.utils.Play800Utils;
import com.jalralio.sdk.view.Play800ProgressDialog;
import com.jalralio.sign.Play800Sign;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http协议网络建立
 *
 */

public class Play800HTTP extends Play800Context {

    /**
     * The single shared instance. getInstance creates it on first use and returns the same object
     * afterwards, so the handler field below is shared by all callers.
     */
    private static Play800HTTP play800http;
    private UserEntity user;
    /**
     * Target for the status messages sendGet posts when the server returns a non-zero result. It
     * starts as a main-looper handler, and each public request method replaces it before sending,
     * either with the caller's handler or with a fresh main-looper one. These messages therefore
     * go to whichever handler the latest request installed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private so that instances come only from getInstance.
     */
    private Play800HTTP() {
    }

    public static Play800HTTP getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building one.
        if (play800http == null)
            synchronized (Play800HTTP.class) {
                if (play800http == null)

                {
                    play800http = new Play800HTTP();
                }
            }

        return play800http;
    }

    /**
     * Shared GET path for every request here except getServerUser. With no network it shows a
     * toast and calls error("") without sending anything. Otherwise the link is url, then the
     * signature pairs, then the Bundle's pairs. A reply whose result is 0 passes the text of its
     * data object to result. Any other result calls error("") and then maps data.errorcode to a
     * handler message or a toast. A reply that is not the expected JSON calls error("").
     */
    protected void sendGet(final Context context, String url, Bundle bundle, final Play800HTTPCallBackListener CallBack) {

        if (Play800Utils.isOpenNetwork(context)) {

            HttpUtils http = new HttpUtils();

            // 0秒缓存过期
            http.configDefaultHttpCacheExpiry(0);

            // Example: with mInitinfo set and a Bundle holding only mobile=123, the link is url,
            // then the site, sign, time, aid and version pairs, then "&mobile=123". Within each
            // part the order of pairs follows the Bundle's key set, not the order of the puts.
            String URLLink = (url + getSignature() + splice(bundle));

            // 只记录接口地址，不记录含密码等参数的完整链接
            Play800LogManage.getInstance(context).e("Play800SDK", url);

            http.send(HttpRequest.HttpMethod.GET, URLLink, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String result) {
                    Play800LogManage.getInstance(mContext).e("Play800SDK", "Http Request Failure! :" + result);

                    // The xUtils failure text is passed on unchanged, unlike the empty string used
                    // on every other error path.
                    CallBack.error(result);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        String result = "";
                        JSONObject object = new JSONObject(responseInfo.result);
                        Play800LogManage.getInstance(mContext).e("Play800SDK", "result : " + object.optInt("result"));
                        // getInt throws when result is missing or not a number, which lands in the
                        // catch below. The optInt in the log line instead shows 0 for such a
                        // reply.
                        int resu = object.getInt("result");

                        if (resu == 0) {
                            // Example: the reply {"result":0,"data":{"uid":"7"}} hands {"uid":"7"}
                            // to result.
                            result = object.getJSONObject("data").toString();
                            CallBack.result(result);

                        } else {
                            // error runs with an empty string before msg and errorcode are read.
                            // The caller's cleanup, such as dismissing its dialog, therefore
                            // happens even if those fields are missing.
                            CallBack.error(result);
                            String msg = object.getJSONObject("data").getString("msg");
                            // A missing msg or errorcode throws here, and the catch below then
                            // calls error again with an empty string. Codes 1105, 1104, 1110, 1101
                            // and 1102 queue a message carrying msg as obj. Code 2104 queues one
                            // with no obj. Any other code only shows msg as a toast. Messages are
                            // queued with sendMessage on the shared handler, not handled inline.
                            int errorCode = object.getJSONObject("data").getInt("errorcode");

                            // 按服务器错误码通知 handler
                            if (errorCode == 1105) {
                                Message message = Message.obtain();
                                message.what = Play800HandlerStatus.BINDNORMALACCOUNTREPEAT;
                                message.obj = msg;
                                Play800HTTP.this.handler.sendMessage(message);

                            } else if (errorCode == 2104) {
                                Message message = Message.obtain();
                                message.what = Play800HandlerStatus.CHECKACCOUNTBINDSUCCESS;
                                Play800HTTP.this.handler.sendMessage(message);

                            } else if (errorCode == 1104) {
                                Message message = Message.obtain();
                                message.obj = msg;
                                message.what = Play800HandlerStatus.PASSWORDERROR;
                                Play800HTTP.this.handler.sendMessage(message);

                            } else if (errorCode == 1110) {
                                Message message = Message.obtain();
                                message.what = Play800HandlerStatus.SESSIONTIMEOUT;
                                message.obj = msg;
                                Play800HTTP.this.handler.sendMessage(message);

                            } else if (errorCode == 1101 || errorCode == 1102) {
                                Message message = Message.obtain();
                                message.what = Play800HandlerStatus.LOGINFAILED;
                                message.obj = msg;
                                Play800HTTP.this.handler.sendMessage(message);

                            } else {
                                // Reached for every code not listed above. It uses the shared
                                // mContext rather than the context argument.
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        CallBack.error("");
                    }

                }

            });
        } else {
            // Nothing is sent, but the callback still gets error(""), so callers that close
            // dialogs in error do so here too.
            Play800LogManage.getInstance(mContext).e("Play800SDK", "Check NetWork ERROR! ");
            Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_SHORT).show();
            CallBack.error("");

        }
    }

    /**
     * 获取配置信息 进行认证
     */
    public static String getSignature() {

        // Returns "" when mInitinfo is null, because splice(null) gives an empty string. time is
        // whole seconds: a clock reading of 5,999 ms gives "5". The same time string goes into
        // both sign and time. replace strips every capital A from aid, not only a leading one, so
        // "A1A2" becomes "12".
        Bundle bundle = null;

        if (mInitinfo != null) {
            String time = System.currentTimeMillis() / 1000 + "";
            bundle = new Bundle();
            bundle.putString("site", mInitinfo.getSite());
            bundle.putString("sign", Play800Sign.getSign(mInitinfo.getSite(), mInitinfo.getKey(), time));
            bundle.putString("time", time);
            bundle.putString("aid", mInitinfo.getAid().replace("A", ""));
            bundle.putString("version", PLAY800_SDK_VERSION);

        }

        return splice(bundle);

    }

    /**
     * old认证
     */
    public static String getOldSignature() {

        // Same pairs as getSignature, but sign is the lower-cased Play800MD5 result over site,
        // time and key joined in that order. The empty string in the sum adds nothing. The order
        // of pairs in the output still comes from the Bundle's key set.
        Bundle bundle = null;

        if (mInitinfo != null) {
            String time = System.currentTimeMillis() / 1000 + "";
            bundle = new Bundle();
            bundle.putString("site", mInitinfo.getSite());
            bundle.putString("aid", mInitinfo.getAid().replace("A", ""));
            bundle.putString("sign", Play800MD5.toMD5((mInitinfo.getSite() + "" + time + mInitinfo.getKey())).toLowerCase());
            bundle.putString("time", time);
            bundle.putString("version", PLAY800_SDK_VERSION);

        }

        return splice(bundle);

    }

    /**
     * get方式 拼接字符串地址
     */
    public static String splice(Bundle bundle) {
        // Turns a Bundle into query text where every pair begins with "&", so the result can be
        // concatenated after other query text. A null or empty Bundle gives "". Each value becomes
        // text through "" + value before encoding, so a null value is sent as the word null.
        // URLEncoder turns spaces into "+": name "a b" gives "&name=a+b". Keys are not encoded.
        String urlString = "";

        if (bundle == null) {
            return urlString;
        }

        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {
            Object value = bundle.get(key);

            urlString += "&" + key + "=" + URLEncoder.encode("" + value);

        }

        return urlString;

    }

////------------------------------------------------------与服务器通信--------------------------------------------------------


    /**
     * 注册
     */
    public void registSDK(final String account, final String password, final Handler handler) {
        // Registers an account. A non-null parsed user gets the password typed here, is stored in
        // Play800DB and is reported as ACCOUNTREGISTSUCCESS. A null parse reports LOGINFAILED with
        // a fixed text; Gson returns null for empty input. Both openudid and udid carry the
        // getImei value.
        this.handler = handler;

        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "注册中...");

        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("sid", "");
        bundle.putString("openudid", Play800DeviceInfo.getImei(mContext));
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLREGIST, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                Message message = Message.obtain();

                try {
                    Gson gson = new Gson();
                    UserEntity userentry = gson.fromJson(result, UserEntity.class);

                    if (userentry != null) {
                        userentry.setPassword(password);
                        Play800DB.getInstance().addUser(userentry);

                        message.obj = userentry;
                        message.what = Play800HandlerStatus.ACCOUNTREGISTSUCCESS;

                    } else {
                        message.obj = "注册失败";
                        message.what = Play800HandlerStatus.LOGINFAILED;
                    }

                    // handleMessage is called directly, so the handler's code runs at once on the
                    // callback's thread instead of being queued. A JsonSyntaxException skips this
                    // call, and the dialog is dismissed afterwards either way.
                    handler.handleMessage(message);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                pd.dismiss();
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });
    }


    /**
     * 检测绑定情况
     */
    public void checkBindState(String mobile, final String type, final Handler handler) {
        // Checks a mobile number's state; type decides which status counts as success. The shared
        // handler becomes the caller's handler, so error-code messages reach it too.
        this.handler = handler;

        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "检测手机状态...");

        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLCHECKBINGSTATE, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                // The dialog closes before parsing, so it also closes when the reply lacks status
                // or msg.
                pd.dismiss();

                try {
                    int status = new JSONObject(result).getInt("status");
                    String msg = new JSONObject(result).getString("msg");

                    // Example: type "reg" with status 0, or type "find" with status 1, both give
                    // CHECKBINGSUCCESS carrying msg. Type "find" with status 0, or any other type,
                    // shows msg as a toast instead.
                    if ((("bing").equals(type) || ("reg").equals(type)) && status == 0) {

                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = Play800HandlerStatus.CHECKBINGSUCCESS;
                        handler.handleMessage(message);

                    } else if (("find").equals(type) && 1 == status) {
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = Play800HandlerStatus.CHECKBINGSUCCESS;
                        handler.handleMessage(message);

                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String result) {
                pd.dismiss();

            }
        });
    }


    /**
     * 发送手机验证码
     */
    public void sendMobileCode(String mobile, String sendtype, final Handler handler) {
        // Requests a verification code without a progress dialog. On success the server's msg goes
        // inline to the handler as MOBILECODESUCCESS. The error callback does nothing, so any
        // feedback comes from sendGet's toast or error-code message.
        this.handler = handler;

        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("sendtype", sendtype);
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLSENDMOBILECODE, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                try {
                    String msg = new JSONObject(result).getString("msg");
                    Message message = Message.obtain();
                    message.what = Play800HandlerStatus.MOBILECODESUCCESS;
                    message.obj = msg;
                    handler.handleMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {

            }
        });

    }

    /**
     * 手机注册
     */
    public void mobileLogin(final String mobile, final String code, final String password, final Handler handler) {
        // Registers or logs in by mobile number and code. A stored user is reported to the
        // listener as a successful login.
        this.handler = handler;

        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "注册中...");

        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("password", password);
        bundle.putString("code", code);
        bundle.putString("sid", "");
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLMOBILELOGIN, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                try {
                    pd.dismiss();
                    // CHECKCODESUCCESS is queued before the reply is parsed. The handler therefore
                    // gets it even when parsing then throws and no login callback follows.
                    handler.sendEmptyMessage(Play800HandlerStatus.CHECKCODESUCCESS);

                    Gson gson = new Gson();
                    UserEntity userEntity = gson.fromJson(result, UserEntity.class);

                    // Only account, istemp, sessionid, sessiontime and uid are copied from the
                    // reply. The stored password is the one passed in.
                    UserEntity user = new UserEntity();
                    user.setAccount(userEntity.getAccount());
                    user.setIstemp(userEntity.getIstemp());
                    user.setSessionid(userEntity.getSessionid());
                    user.setSessiontime(userEntity.getSessiontime());
                    user.setUid(userEntity.getUid());
                    user.setPassword(password);

                    Play800DB.getInstance().addUser(user);
                    listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "手机登录成功", user);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });
    }

    /**
     * 验证绑定手机验证码
     */
    public void checkBindTelCode(String mobile, String code, String password, final int type) {
        // Points the shared handler at a new main-looper handler, so server error messages from
        // this request reach no caller handler. The password argument is not put into the request.
        this.handler = new Handler(Looper.getMainLooper());
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);

        sendGet(mContext, URLHOST + URLCHECKBINDTELCODE, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                try {
                    int status = new JSONObject(result).getInt("status");

                    if (1 == status) {
                        switch (type) {
                            default:
                                break;
                        }

                    } else {
                        // Any status other than 1 shows a fixed toast.
                        Toast.makeText(mContext, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {

            }
        });
    }

    /**
     * 登陆请求
     *
     * @param type     是否显示 ProgressDialog 0 不显示 1显示
     */
    public void loginSdk(final String account, final String password, final int type, final Handler handler) {
        // Account login. type 1 shows the dialog; type 0 shows none and reports through a delayed
        // message. The typed password is stored with the returned user.
        this.handler = handler;

        final Play800ProgressDialog pd = new Play800ProgressDialog();

        if (type == 1) { // 0 不显示 1显示
            pd.show(mContext, "登录中...");
        }

        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        bundle.putString("sid", "");
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLLOGIN, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                // Obtained before parsing so that each branch below fills and sends the same
                // object.
                Message msg = Message.obtain();

                try {
                    pd.dismiss();
                    Gson gson = new Gson();
                    UserEntity userentry = gson.fromJson(result, UserEntity.class);

                    if (userentry != null) {
                        userentry.setPassword(password);
                        Play800DB.getInstance().addUser(userentry);

                        // istemp "3" counts as a guest: tourist mode is switched on and
                        // LOGINSUCCESS is sent with no user and no listener call. Otherwise type 0
                        // sends AUTOLIGINSUCCESS carrying the user after 800 ms. Any other type
                        // calls the listener first and then sends LOGINSUCCESS with no obj.
                        if (!("3").equals(userentry.getIstemp())) {

                            if (type == 0) {
                                msg.what = Play800HandlerStatus.AUTOLIGINSUCCESS;
                                msg.obj = userentry;
                                handler.sendMessageDelayed(msg, 800);
                            } else {
                                listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "登陆成功", userentry);
                                msg.what = Play800HandlerStatus.LOGINSUCCESS;
                                handler.sendMessage(msg);
                            }
                        } else { // 游客
                            Play800SDKManage.getInstance().TouristMode(1);
                            msg.what = Play800HandlerStatus.LOGINSUCCESS;
                            handler.sendMessage(msg);
                        }

                    } else {
                        // A null parse sends the message with what left at its default 0 and the
                        // failure text as obj. This follows a failure listener call with a null
                        // user.
                        msg.obj = "登录失败";
                        listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_FAILURE, "", null);
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });

    }

    /**
     * 游客登陆
     */
    public void defaultAccount(final int type, final Handler handler) {
        // Guest login. Unlike loginSdk, the dialog shows when type is 0. The shared handler
        // becomes a fresh main-looper handler, while the handler argument is used only for the
        // type 1 reply.
        this.handler = new Handler(Looper.getMainLooper());

        final Play800ProgressDialog pd = new Play800ProgressDialog();

        if (type == 0) {
            pd.show(mContext, "登录中...");
        }
        Bundle bundle = new Bundle();
        bundle.putString("sid", "");
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("openudid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLDEFAULTTACCOUNT, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {

                try {
                    pd.dismiss();
                    Gson gson = new Gson();
                    UserEntity userEntity = gson.fromJson(result, UserEntity.class);

                    UserEntity user = new UserEntity();
                    user.setAccount(userEntity.getAccount());
                    user.setIstemp(userEntity.getIstemp());
                    user.setSessionid(userEntity.getSessionid());
                    user.setSessiontime(userEntity.getSessiontime());
                    user.setUid(userEntity.getUid());
                    // The password stored here comes from the server reply. Most other flows store
                    // the typed password instead.
                    user.setPassword(userEntity.getPassword());

                    Play800DB.getInstance().addUser(user);

                    // type 0 reports a login through the listener and type 1 sends
                    // GENERATETEMSUCCESS. Any other type only stores the user.
                    if (type == 0) {
                        listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "游客登陆成功", user);

                    } else if (1 == type) {
                        Message message = Message.obtain();
                        message.what = Play800HandlerStatus.GENERATETEMSUCCESS;
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });
    }

    /**
     * 手机绑定
     */
    public void binduser(String mobile, String code, final String password, final Handler handler) {
        // Binds a mobile number to the current account. uid is read from getNowLoginUser when the
        // request is built, so a user must already be logged in.
        this.handler = handler;

        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "绑定中...");

        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("password", password);
        bundle.putString("code", code);
        bundle.putString("uid", getNowLoginUser().getUid());
        bundle.putString("sid", "");
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLBINDUSER, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                try {
                    pd.dismiss();

                    Gson gson = new Gson();
                    UserEntity userEntity = gson.fromJson(result, UserEntity.class);

                    UserEntity user = new UserEntity();
                    user.setAccount(userEntity.getAccount());
                    user.setIstemp(userEntity.getIstemp());
                    user.setSessionid(userEntity.getSessionid());
                    user.setSessiontime(userEntity.getSessiontime());
                    user.setUid(userEntity.getUid());
                    user.setPassword(password);

                    Play800DB.getInstance().addUser(user);

                    // The handler is told first; then the listener gets the stored user as a
                    // successful login.
                    Message message = Message.obtain();
                    message.what = Play800HandlerStatus.CHECKCODESUCCESS;
                    handler.sendMessage(message);

                    listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "手机绑定成功", user);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });

    }

    /**
     * 普通方式绑定
     */
    public void bindnormaluser(final String account, final String password, final Handler handler) {
        // Binds an account name and password to the current user's uid. The reply is handled as in
        // binduser, including the same listener text.
        this.handler = handler;

        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "绑定中...");

        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        bundle.putString("uid", getNowLoginUser().getUid());
        bundle.putString("sid", "");
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + URLBINDNORMALUSER, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                try {
                    // Dismissed first so the dialog closes even if parsing then throws.
                    pd.dismiss();

                    Gson gson = new Gson();
                    UserEntity userEntity = gson.fromJson(result, UserEntity.class);

                    UserEntity user = new UserEntity();
                    user.setAccount(userEntity.getAccount());
                    user.setIstemp(userEntity.getIstemp());
                    user.setSessionid(userEntity.getSessionid());
                    user.setSessiontime(userEntity.getSessiontime());
                    user.setUid(userEntity.getUid());
                    user.setPassword(password);

                    Play800DB.getInstance().addUser(user);

                    Message message = Message.obtain();
                    message.what = Play800HandlerStatus.CHECKCODESUCCESS;
                    handler.sendMessage(message);

                    listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "手机绑定成功", user);

                } catch (Exception e) {
                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });

    }

    /**
     * 重置密码
     */
    public void resetPasswrod(final String mobile, final String code, final String password, final Handler handler) {
        // Resets the password with a mobile code and logs straight in. The new password is what
        // gets stored with the user. There is no dialog and no try block here.
        this.handler = handler;

        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);
        bundle.putString("password", password);
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, URLHOST + RESETPASSWORD, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                Gson gson = new Gson();
                UserEntity userEntity = gson.fromJson(result, UserEntity.class);

                UserEntity user = new UserEntity();
                user.setAccount(userEntity.getAccount());
                user.setIstemp(userEntity.getIstemp());
                user.setSessionid(userEntity.getSessionid());
                user.setSessiontime(userEntity.getSessiontime());
                user.setUid(userEntity.getUid());
                user.setPassword(password);

                Play800DB.getInstance().addUser(user);

                // The listener is called first and CHECKCODESUCCESS follows, the reverse of
                // binduser's order.
                listener.LoginListener(Play800CallBackListener.Play800CallBackEnum.WX_LOGIN_SUCCESS, "登录成功", user);
                handler.sendEmptyMessage(Play800HandlerStatus.CHECKCODESUCCESS);

            }

            @Override
            public void error(String result) {

            }
        });
    }

    /**
     * 获取客户端配置信息
     */
    public void getDialogData() {
        // Loads client configuration into the shared mDialogData and reports initialization
        // through the listener. With a null Bundle only the signature pairs are sent. Empty data
        // text closes the dialog but makes no listener call. A parse error, or any sendGet error
        // including no network, reports initialization failure.
        this.handler = new Handler(Looper.getMainLooper());

        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "初始化中...");

        sendGet(mContext, URLHOST + URLDIALOGDATA, null, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                try {
                    pd.dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        Play800LogManage.getInstance(mContext).e("Play800SDK", "DialogData : " + result);

                        Gson gson = new Gson();
                        mDialogData = gson.fromJson(result, DialogData.class);

                        listener.InitListener(Play800CallBackListener.Play800CallBackEnum.WX_INITIALIZE_SUCCESS, "初始化成功");

                    }

                } catch (Exception e) {
                    listener.InitListener(Play800CallBackListener.Play800CallBackEnum.WX_INITIALIZE_FAILURE, "初始化失败");
                    e.printStackTrace();

                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
                listener.InitListener(Play800CallBackListener.Play800CallBackEnum.WX_INITIALIZE_FAILURE, "初始化失败");
            }
        });

    }

    /**
     * 请求帮助信息
     */
    public void getHelpData(final Handler handler) {
        // Help data goes inline to the handler argument as HELPINFOSUCCESS. The shared handler
        // that receives server error messages is replaced by a plain main-looper handler. Empty
        // data and errors produce no message.
        this.handler = new Handler(Looper.getMainLooper());

        sendGet(mContext, URLHOST + URLHELPINFO, null, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {

                try {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        HelpData helpData = gson.fromJson(result, HelpData.class);
                        Message message = Message.obtain();
                        message.what = Play800HandlerStatus.HELPINFOSUCCESS;
                        message.obj = helpData;
                        handler.handleMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {

            }
        });

    }

    /**
     * 支付 获取订单ID
     */
    public void getPayOrder(PayInfo info, final Handler handler) {
        // Creates a payment order on the payment host. version joins getOS and the Android release
        // with nothing between them. productid is getWaresid turned into text.
        this.handler = handler;
        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "创建订单中...");

        Bundle bundle = new Bundle();
        bundle.putString("version", Play800DeviceInfo.getOS() + "" + Build.VERSION.RELEASE);
        bundle.putString("uid", getNowLoginUser().getUid());
        bundle.putString("cp_order_id", info.getOrder());
        bundle.putString("roleid", info.getRoleid());
        bundle.putString("rolename", info.getRolename());
        bundle.putString("serverid", info.getServerid());
        bundle.putString("money", info.getMoney());
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("device_type", Play800DeviceInfo.getModel());
        bundle.putString("productid", info.getWaresid() + "");
        bundle.putString("ext", info.getExtraInfo());
        bundle.putString("udid", Play800DeviceInfo.getImei(mContext));

        sendGet(mContext, PAYURLHOST + URLGETPAYORDER, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {

                // obtainMessage sets the target, and the finally block sends the message in every
                // case. It carries ORDERSUCCESS with the order_id text, or what = 1 if the reply
                // lacks order_id. The error path only closes the dialog and sends nothing.
                Message msg = handler.obtainMessage();

                try {
                    pd.dismiss();

                    String order_id = new JSONObject(result).getString("order_id");
                    msg.what = Play800HandlerStatus.ORDERSUCCESS;
                    msg.obj = order_id;

                } catch (Exception e) {
                    msg.what = 1;
                    e.printStackTrace();
                } finally {

                    handler.sendMessage(msg);
                }

            }

            @Override
            public void error(String result) {

                pd.dismiss();
            }
        });
    }

    /**
     * 获取 支付连接地址
     */
    public void getPayUrlr(final String order_id, int pay_type, final Handler handler) {
        // Asks the payment host for the pay link of an order and payment type. Reply handling
        // follows getPayOrder's pattern.
        this.handler = handler;
        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "支付初始化中...");
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        bundle.putString("pay_type", pay_type + "");

        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("device_type", Play800DeviceInfo.getModel());

        sendGet(mContext, PAYURLHOST + URLGETPAYURL, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {

                Message msg = handler.obtainMessage();

                try {
                    pd.dismiss();
                    String pay_url = new JSONObject(result).getString("pay_url");
                    // The link travels both as obj and, together with order_id, in the message's
                    // data Bundle, so the receiver gets the order id with it.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("pay_url", pay_url);
                    mBundle.putString("order_id", order_id);
                    msg.setData(mBundle);
                    msg.what = Play800HandlerStatus.PAYURLSUCCESS;
                    msg.obj = pay_url;

                } catch (Exception e) {
                    msg.what = 1;
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void error(String result) {

                pd.dismiss();
            }
        });

    }

    /**
     * 获取支付参数
     */
    public void getPayParam(String order_id, final Handler handler) {
        // Requests the payment parameters for an order. Reply handling matches getPayUrlr, with
        // ALIPAYPARAM and the pay_param text as obj.
        this.handler = handler;
        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "支付初始化中...");

        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        bundle.putString("uid", getNowLoginUser().getUid());

        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("device_type", Play800DeviceInfo.getModel());

        sendGet(mContext, PAYURLHOST + URLGETPAYPARAM, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {

                Message msg = handler.obtainMessage();

                try {
                    pd.dismiss();
                    String pay_param = new JSONObject(result).getString("pay_param");
                    msg.what = Play800HandlerStatus.ALIPAYPARAM;
                    msg.obj = pay_param;

                } catch (Exception e) {
                    msg.what = 1;
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });

    }

    /**
     * 获取所有支付方式 接口
     */
    public void getPayType(final Handler handler) {
        // Lists payment types. The empty Bundle adds no pairs, so only the signature goes out. The
        // data text is mapped to PayTypeModel by Play800JsonUtil.
        this.handler = handler;
        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "获取支付链接...");
        Bundle bundle = new Bundle();

        sendGet(mContext, PAYURLHOST + URLGETPAYTYPE, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                Message msg = handler.obtainMessage();

                try {
                    pd.dismiss();
                    PayTypeModel typeModel = Play800JsonUtil.jsonToBean(result, PayTypeModel.class);
                    msg.what = Play800HandlerStatus.PAYTYPEURL;
                    msg.obj = typeModel;

                } catch (Exception e) {
                    msg.what = 1;
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });

    }

    /**
     * 查询订单状态
     */
    public void checkOrderResult(final String orderid) {
        // Queries an order's payment result and reports it through the listener. uid here is
        // getNowLoginUser().getId() as text, not getUid() as in the other requests. json is sent
        // as "1".
        this.handler = new Handler(Looper.getMainLooper());
        final Play800ProgressDialog pd = new Play800ProgressDialog();
        pd.show(mContext, "获取支付结果...");

        Bundle bundle = new Bundle();
        bundle.putString("uid", getNowLoginUser().getId() + "");
        bundle.putString("order_id", orderid);
        bundle.putString("json", 1 + "");

        sendGet(mContext, PAYURLHOST + URLGETPAYRESULT, bundle, new Play800HTTPCallBackListener() {

            @Override
            public void result(String result) {
                Message msg = handler.obtainMessage();

                try {
                    pd.dismiss();

                    JSONObject json = new JSONObject(result);
                    int pay_status = json.getInt("pay_status");

                    // pay_status 0 or 2 reports failure with the server's status_name. Every other
                    // value, for example 1 or 3, reports success with a fixed text.
                    if (pay_status == 0 || 2 == pay_status) {
                        listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE, json.getString("status_name"), orderid);
                        Play800LogManage.getInstance(mContext).d("Play800SDK", "Pay Failure ! CallBack , massage :" + json.getString("status_name") + ";orderid :" + orderid);

                    } else {
                        // 支付成功
                        listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_SUCCESS, "支付成功", orderid);
                        Play800LogManage.getInstance(mContext).d("Play800SDK", "Pay Success ! CallBack, orderid:" + orderid);
                    }

                } catch (Exception e) {
                    msg.what = 1;
                    e.printStackTrace();

                } finally {
                    // msg goes to the plain main-looper handler set at the top, with what 0 after
                    // a report or 1 after an exception.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void error(String result) {
                pd.dismiss();
            }
        });

    }

    /**
     * 获取服务器用户信息
     */
    public void getServerUser() {
        // Pulls the accounts the server holds for this device and adds the ones not already
        // stored. It builds and sends its own request instead of going through sendGet, so there
        // is no network check, no error-code dispatch and no toast. A failed request is ignored.
        Bundle bundle = new Bundle();
        bundle.putString("mac", Play800DeviceInfo.getMacAddress(mContext));
        bundle.putString("adid", new Play800DeviceInfo().new DeviceUuidFactory(mContext).getDeviceUuid().toString());
        bundle.putString("device", Play800DeviceInfo.getModel());
        bundle.putString("openudid", Play800DeviceInfo.getImei(mContext));

        // 创建一个HttpUtils
        HttpUtils http = new HttpUtils();

        // 0秒缓存过期
        http.configDefaultHttpCacheExpiry(0);

        // 根据游戏配置信息与get参数进行组合
        String URLLink = (URLHOST + GETSERVERUSER + getSignature() + splice(bundle));

        // 只记录接口地址，不记录含签名的完整链接
        Play800LogManage.getInstance(mContext).e("Play800SDK", URLHOST + GETSERVERUSER);

        http.send(HttpRequest.HttpMethod.GET, URLLink, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String result) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Only result 0 is used; other codes and parse errors are dropped. When SearchUser
                // returns null, every server user is stored. Otherwise only users whose uid is not
                // already stored locally are added.
                if (responseInfo.result != null) {
                    Log.e("Play800SDK", "getAllUser replied");

                    try {
                        int result = new JSONObject(responseInfo.result).getInt("result");

                        if (result == 0) {
                            ServerUserModel serverUserModel = Play800JsonUtil.jsonToBean(responseInfo.result, ServerUserModel.class);

                            if (Play800DB.getInstance().SearchUser() != null) {

                                // 去除本地已经有的用户
                                for (UserEntity user : getNotLocalUser(Play800DB.getInstance().SearchUser(), serverUserModel.data)) {
                                    Play800DB.getInstance().addUser(user);
                                }

                            } else {
                                // 本地无用户 保存所有用户
                                for (UserEntity user : serverUserModel.data) {
                                    Play800DB.getInstance().addUser(user);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // 去除本地已经有的用户 ， 防止与本地去数据库中数据 重复
            private List<UserEntity> getNotLocalUser(List<UserEntity> searchUser, List<UserEntity> data) {
                // Collects every server entry whose uid equals some local uid, removes those
                // entries from data and returns data itself, so the server list is changed in
                // place. Example: local uids 1 and 2 and server uids 2 and 3 leave only the uid 3
                // entry. A local user with a null uid throws here, and the catch in onSuccess
                // takes it. The work grows with the local count times the server count.
                List<UserEntity> Repeatuser = new ArrayList<UserEntity>();

                for (UserEntity localuser : searchUser) {
                    for (UserEntity serveruser : data) {
                        if (localuser.getUid().equals(serveruser.getUid())) {
                            Repeatuser.add(serveruser);
                        }
                    }
                }

                for (UserEntity user : Repeatuser) {
                    data.remove(user);
                }
                return data;

            }
        });

    }

    /**
     * Http 回调
     */
    interface Play800HTTPCallBackListener {

        /**
         * Receives the text of the reply's data object when result is 0.
         */
        public void result(String result);

        /**
         * Receives "" from sendGet's no-network, non-zero-result and bad-JSON paths, or the xUtils
         * failure text when the request itself fails.
         */
        public void error(String result);
    }

}
