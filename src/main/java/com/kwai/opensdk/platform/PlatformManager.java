/*
 * Routes QQ and WeChat login requests to handler objects, and wraps each caller's callback so that
 * failures and cancels also reach the global login handler. init must run first: it creates the
 * two ILoginRequest handlers by reflection from class names in CommonConstants. It then reads app
 * IDs from the manifest meta-data and drops any handler whose ID is empty. execute and isSupport
 * then use whichever handlers remain, and getAppID returns the stored IDs.
 */
package com.kwai.opensdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;

/**
 * 三方平台适配管理器
 */
public class PlatformManager {

    private ILoginRequest qq;
    private ILoginRequest wx;

    private static PlatformManager manager = new PlatformManager();

    public static PlatformManager getInstance() {
        return manager;
    }

    /**
     * Any login type other than QQ or WEIXIN returns false without calling a handler. Otherwise
     * the handler's own result is returned, and the caller's response is wrapped in a
     * ProxyLoginResponse that knows the channel.
     */
    public boolean execute(ThirdLoginRequest request, ILoginResponse response) {

        if (request.getLoginType() == KwaiLoginType.QQ) {
            return qq.execute(request.getActivity(), request.getScope(), new ProxyLoginResponse(request.getLoginType(), response));
        } else if (request.getLoginType() == KwaiLoginType.WEIXIN) {
            return wx.execute(request.getActivity(), request.getScope(), new ProxyLoginResponse(request.getLoginType(), response));
        }
        return false;
    }

    public void init(Context context) {
        // Every exception is swallowed, including a class that cannot be found or cast. The field
        // then keeps its previous value, which is null on a first call.
        try {
            qq = (ILoginRequest) Class.forName(CommonConstants.QQ_LOGIN).newInstance();
        } catch (Exception e) {
        }
        if (qq == null) {
            Flog.d("third_login", "qq is not fount");
        }
        try {
            wx = (ILoginRequest) Class.forName(CommonConstants.WX_LOGIN).newInstance();
        } catch (Exception e) {
        }
        if (wx == null) {
            Flog.d("third_login", "qq is not fount");
        }

        //初始化参数
        Bundle metaData = null;
        // If the lookup fails, metaData stays null and both app-ID blocks below only log, leaving
        // the handlers as they were loaded.
        try {
            ApplicationInfo applicationInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //初始化QQ的App_ID
        if (metaData != null) {
            // The QQ ID is read only while none is stored, so it survives later init calls. The
            // raw value is concatenated into a string, so numeric meta-data such as 12345 becomes
            // "12345".
            if (TextUtils.isEmpty(mQQAppId)) {
                Object qqAppId = metaData.get(CommonConstants.APP_ID_QQ);
                mQQAppId = qqAppId == null ? null : "" + qqAppId;
                if(TextUtils.isEmpty(mQQAppId)){
                    //没有提供相关信息
                    qq = null;
                    Flog.d("third_login", "qq_app_id is null");
                }
            }

        } else {
            Flog.d("platform", "metadata qq is null");
        }
        //初始化微信的App_ID
        if (metaData != null) {
            // Unlike the QQ ID, the WeChat ID is reread on every call, and the stored value is
            // kept when the key is absent. An empty result drops wx.
            mWxAppId = metaData.getString(CommonConstants.APP_ID_WX, mWxAppId);
            if(TextUtils.isEmpty(mWxAppId)){
                //没有提供相关信息
                wx = null;
                Flog.d("third_login", "wx_app_id is null");
            }
        } else {
            Flog.d("platform", "metadata wx is null");
        }
    }


    /**
     * True only when the matching handler survived init and reports that its app is installed.
     */
    public boolean isSupport(KwaiLoginType type, Context context) {
        if (type == KwaiLoginType.QQ) {
            return qq != null && qq.appInstalled(context);
        } else if (type == KwaiLoginType.WEIXIN) {
            return wx != null && wx.appInstalled(context);
        }

        return false;
    }

    /**
     * Cancels and failures go to KwaiAPIFactory's login handler as a GameLoginResponse and then to
     * the caller. Successes go only to the caller.
     */
    public static class ProxyLoginResponse implements ILoginResponse {

        ProxyLoginResponse(KwaiLoginType type, ILoginResponse response) {
            this.response = response;
            if (KwaiLoginType.QQ == type) {
                channel = CommonConstants.CHANNEL_QQ;
            }
            if (KwaiLoginType.WEIXIN == type) {
                channel = CommonConstants.CHANNEL_WECHAT;
            }
        }

        private ILoginResponse response;
        private String channel;

        /**
         * The parameter shadows the channel field, so the cancel report carries the handler's
         * channel, with error code 1002.
         */
        @Override
        public void onCancel(String channel) {
            Log.d("login-cancel", "");
            GameLoginResponse response = new GameLoginResponse();
            response.setErrorCode(1002);
            response.setErrorMsg("login cancel by user");
            response.setChannel(channel);
            if (KwaiAPIFactory.getLoginHandler() != null) {
                KwaiAPIFactory.getLoginHandler().onLoginResponse(response);
            } else {
                Log.e("Login","getLoginHandler == null ");
            }

            if (this.response != null) {
                this.response.onCancel(channel);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            Log.d("login-fail", errorCode + "-" + errorMsg);
            GameLoginResponse response = new GameLoginResponse();
            response.setChannel(channel);
            response.setErrorCode(errorCode);
            response.setErrorMsg(errorMsg);

            if (KwaiAPIFactory.getLoginHandler() != null) {
                KwaiAPIFactory.getLoginHandler().onLoginResponse(response);
            } else {
                Log.e("Login","getLoginHandler == null ");
            }

            if (this.response != null) {
                this.response.onFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onSuccess(String thirdAuthCode, Bundle extras) {
            // extras must not be null, since it is logged before forwarding.
            Log.d("login-success", extras.toString());
            if (this.response != null) {
                this.response.onSuccess(thirdAuthCode, extras);
            }
        }
    }

    /**
     * These are static, so getAppID works without an instance. Both stay null until init finds a
     * value.
     */
    private static String mWxAppId;
    private static String mQQAppId;

    public static String getAppID(KwaiLoginType type){
        if (type == KwaiLoginType.QQ) {
            return mQQAppId;
        } else if (type == KwaiLoginType.WEIXIN) {
            return mWxAppId;
        }
        return null;
    }

    /**
     * 将第三方登录授权绑定到快手帐号
     * @param activity
     * @param thirdAuthCode
     * @param response
     */
    public void thirdBindKwai( Activity activity,  String thirdAuthCode, final IBindResponse response) {
        ThirdBindRequest thirdBindRequest = new ThirdBindRequest(thirdAuthCode, response);
        thirdBindRequest.execute(activity);
    }
}
