/*
 * Public two-step entry point for integrating ads. attachBaseContext validates the host's
 * parameters, loads the ad plugin once, passes app id and market to AppManager and pushes a
 * SetupConfig into ADApi. init later runs ADApi.init for the entry Activity. The static
 * hasAttachBaseContext flag links the two steps: init only logs an error and returns until
 * attachBaseContext has completed. The oversea overload just records the oversea environment in
 * AppManager and then takes the common path.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.model.SetupConfig;
import com.kwai.baseapi.AppConstant;
import com.kwai.baseapi.AppManager;

public class GAdApi {
    //Application.attachBaseContext()是否调用
    private static boolean hasAttachBaseContext = false;
    //main进程代理类是否加载
    private static boolean haveLoadPlugin = false;

    private static final String TAG = GAdApi.class.getSimpleName();

    /**
     * appId and publishAppMarket must be non-empty or attachBaseContext throws; channel and
     * isUserTest pass into SetupConfig without checks.
     */
    public static class GAdParam {
        //sdk appid
        public String appId;
        //sdk 用户测试开关,官方还是自测开关
        public boolean isUserTest = false;
        //sdk 渠道号，统计日志渠道号
        public String channel;
        //各个应用商店的appmarket，如是uc，那么用uc的应用商店名称（UCMobile）
        public String publishAppMarket;
    }

    public static class GAdOverseaParam extends GAdParam {
        //国际版本环境标识
        public String overseaEnv;
    }

    /**
     * 第一步：接入广告，须在Application.attachBaseContext()中调用
     * 设置基础参数，加载插件等
     */
    public static void attachBaseContext(Application context, GAdOverseaParam param) {
        Log.d(TAG, "GAdApi.attachBaseContext(Context context, GAdOverseaParam param)");
        if (null == context) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdOverseaParam param)：" +
                    "context cannot be null !!!");
        }
        if (null == param) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdOverseaParam param)：" +
                    "param cannot be null !!!");
        }
        // TextUtils.isEmpty rejects both null and "", so an empty overseaEnv also ends in a
        // NullPointerException.
        if (TextUtils.isEmpty(param.overseaEnv)) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdOverseaParam param)：" +
                    "overseaEnv cannot be null !!!");
        }

        // These flags are set before the shared checks run, so AppManager is already marked
        // oversea even if the common overload then throws for a missing appId.
        AppManager.getInstance().setIsOverseaEnv(true);
        AppManager.getInstance().setOverseaEnv(param.overseaEnv);

        attachBaseContext(context, (GAdParam) param);
    }

    /**
     * 第一步：接入广告，须在Application.attachBaseContext()中调用
     * 设置基础参数，加载插件等
     */
    public static void attachBaseContext(Application context, GAdParam param) {
        Log.d(TAG, "GAdApi.attachBaseContext(Context context, GAdParam param)");
        if (null == context) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdParam param)：" +
                    "context cannot be null !!!");
        }
        if (null == param) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdParam param)：" +
                    "param cannot be null !!!");
        }
        if (TextUtils.isEmpty(param.appId)) {
            throw new NullPointerException("GAdParam：appId cannot be null !!!");
        }
        if (TextUtils.isEmpty(param.publishAppMarket)) {
            throw new NullPointerException("GAdParam: publishAppMarket cannot be null !!!");
        }
        // All validation has passed by this point. loadPlugin returns early on repeat calls, so
        // attaching twice loads the plugin only once.
        loadPlugin(context);

        AppManager.getInstance().attachBaseContext(context, param.appId, param.publishAppMarket);

        ADApi.getApi().onAppCreate(context);
        SetupConfig setupParam = new SetupConfig(param.appId, param.channel, param.publishAppMarket, param.isUserTest,
                "", null);
        ADApi.getApi().setupConfig(setupParam);

        // Set last, so if any earlier step throws, init keeps refusing to run.
        hasAttachBaseContext = true;
    }

    /**
     * 第二步：接入广告，在入口Activity的OnCreate()方法中调用
     */
    public static void init(Activity activity) {
        Log.d(TAG, "GAdApi.init(Activity activity)");

        // The attach check comes before the null check, so a null activity passed before attaching
        // is only logged, not thrown.
        if (!hasAttachBaseContext) {
            Log.e(TAG, "before GAdApi.init(Activity activity),please first GAdApi.attachBaseContext(Context context, GAdParam param)");
            return;
        }
        if (null == activity) {
            throw new NullPointerException("GAdApi.init(Activity activity),"
                    + " param activity cannot be null !!!");
        }
        // The debug flag is applied before ADApi.init so initialization already runs with it.
        ADApi.getApi().setDebug(AppConstant.DEBUG);
        ADApi.getApi().init(activity);
        initAgreePrivacy();
    }

    /**
     * 获取版本号，确认是否接入最新版本SDK使用
     */
    public static String getVersion() {
        return Constant.VERSION;
    }

    private static void loadPlugin(Application context) {
        // Static guard: once set it is never cleared in this class, so AdPm.loadAd runs at most
        // once per process.
        if (haveLoadPlugin) {
            return;
        }
        AdPm.getInstance().loadAd(context);
        haveLoadPlugin = true;
    }

    private static void initAgreePrivacy() {
    }

    /**
     * 设置内部日志的上报
     */
    public static void setReport(Log.Report report) {
        Log.setReport(report);
    }
    /**
     * 设置当前渠道号
     */
    public static void setChannel(String channel) {
        // The channel goes straight to AppManager and does not alter the SetupConfig already sent
        // during attachBaseContext.
        AppManager.getInstance().setChannel(channel);
    }
}
