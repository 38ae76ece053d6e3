/*
 * Holds the keys, channel names, error codes and settings shared by the third-party login code.
 * The two app-ID keys name manifest meta-data entries that PlatformManager.init reads, and the two
 * login entries are class names that init loads by reflection.
 */
package com.kwai.opensdk.platform;

public class CommonConstants {

    public static final String AUTH_CODE = "auth_code";

    public static final String ACCESS_TOKEN = "access_token";

    public final static String QQ_OPENID = "openid";

    public final static String SCOPE = "scope";

    public final static String CHANNEL_KS = "ks";

    public final static String CHANNEL_QQ = "qq";

    public final static String CHANNEL_WECHAT = "wechat";

    public final static String CHANNEL_VISITOR = "visitor";

    public final static String CHANNEL_PASSPORT = "passport";

    public final static String ERROR_CODE = "errCode";

    public final static String ERROR_MESSAGE = "errMsg";

    public final static int CODE_WECHAT_NOT_INSTALL = -4001;
    public final static String MESSAGE_WECHAT_NOT_INSTALL = "not install WeChat";

    public final static int CODE_APP_NOT_REGISTER = -4002;
    public final static String MESSAGE_APP_NOT_REGISTER = "app not register in WeChat";


    /**
     * 可配置参数
     */
    public final static String APP_ID_WX = "WX_APP_ID";
    public final static String APP_ID_QQ = "QQ_APP_ID";
    /**
     * These four fields are not final, so they can be reassigned. PlatformManager.init reads
     * QQ_LOGIN and WX_LOGIN each time it runs, so any change must happen before that call.
     */
    public static String QQ_SCOPE = "get_simple_userinfo,get_info,get_user_profile";
    public static String QQ_LOGIN = "com.kwai.opensdk.login.qq.QQLoginRequest";
    public static String WX_LOGIN = "com.kwai.opensdk.login.wx.WeChatLoginRequest";
    public static String WECHAT_SCOPE = "snsapi_userinfo";

}
