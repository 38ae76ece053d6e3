/*
 * Static hub that loads monitor implementations by class name through reflection, keeps one
 * instance per channel type in a shared map, and forwards each app event to every registered
 * instance. The two init methods must run first. They fill sBaseMonitorApis and give each monitor
 * whose channel type matches a MonitorModel that model's credentials. Before that, every broadcast
 * method does nothing because the map is empty. Only classes present in the build take part, and
 * per-login reporting is limited to the class names in loginReportList. The debug flag, logger and
 * device id listener are static settings that other code reads.
 */
package com.kwai.allinsdk.baseactivemonitor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ActiveMonitor {

    private static final String TAG = "ActiveMonitor";

    /**
     * Both names are also listed in sMonitors, and they are the two names onAppCreate places in
     * loginReportList for onLoginEveryTime.
     */
    private static final String HIO_CLASS = "com.kwai.allinsdk.hioactivemonitor.HioMonitorApi";
    private static final String REYUN_CLASS = "com.kwai.allinsdk.reyunactivemonitor.ReYunMonitorApi";

    /**
     * Fully qualified monitor classes that onAppCreate loads by reflection. Each needs an
     * accessible no-argument constructor and must implement BaseMonitorApi. A class missing from
     * the build or of the wrong type throws, is logged and is skipped.
     */
    public static String[] sMonitors = new String[]{
            "com.kwai.allinsdk.byteactivemonitor.ByteDanceMonitorApi",
            "com.kwai.allinsdk.gdtactivemonitor.GdtMonitorApi",
            "com.kwai.allinsdk.kwaiactivemonitor.KwaiMonitorApi",
            HIO_CLASS,
            REYUN_CLASS,
            "com.kwai.allinsdk.facebookmonitor.FacebookMonitorApi",
    };

    /**
     * These flags are only stored and returned here: they are set through setHioSwitch and
     * setReYunSwitch, read through isIsHioSwitch and isIsReYunSwitch, and stay true until set.
     */
    private static boolean sIsHioSwitch = true;
    private static boolean sIsReYunSwitch = true;
    //隐私同意前即可初始化的渠道
    public static String[] mBeforePrivacyMonitors = new String[]{
            "com.kwai.allinsdk.appsflyermonitor.AppsFlyerMonitorApi",
    };

    private static boolean sIsDebug = false;


    //登陆上报渠道
    public static List<String> loginReportList = new ArrayList<>();

    /**
     * Holds one monitor per channel type and is shared by every broadcast method. Only the two
     * init methods fill it, and when two classes report the same type, the one loaded first is
     * kept.
     */
    private static Map<Integer, BaseMonitorApi> sBaseMonitorApis = new HashMap<>();
    /**
     * Set by onAppCreate and returned by getOAIDListener; it is null before that call.
     */
    private static DeviceIdListener sListener = null;

    /**
     * Registers the classes in mBeforePrivacyMonitors, then calls onAppCreate on each registered
     * monitor whose channel type matches a model, passing that model's credentials and channelId.
     * For example, a model with channel type 6 reaches the monitor registered under 6, and a model
     * whose type has no monitor is skipped. A null or empty list only registers.
     */
    public static void onBeforePrivacy(Context context,
                                       List<MonitorModel> monitorModels,
                                       String channelId) {
        BaseMonitorApi target;
        for (String monitor : mBeforePrivacyMonitors) {
            try {
                target = (BaseMonitorApi) Class.forName(monitor).newInstance();
                // An existing entry is kept, so a monitor created here remains the same instance
                // after a later onAppCreate call that loads a class with the same channel type.
                if (!sBaseMonitorApis.containsKey(target.getChannelType())) {
                    sBaseMonitorApis.put(target.getChannelType(), target);
                }
            } catch (Exception e) {
                MonitorLog.e(TAG, e.getMessage());
            }
        }
        if (monitorModels != null && monitorModels.size() > 0) {
            for (MonitorModel model : monitorModels) {
                int type = model.getChannelType();
                BaseMonitorApi api = sBaseMonitorApis.get(type);
                if (api != null) {
                    api.onAppCreate(context, model.getAppId(), model.getAppKey(), model.getAppName(), channelId);
                }
            }
        }
    }

    /**
     * Does the same two steps as onBeforePrivacy but over sMonitors, and it also stores the device
     * id listener and fills loginReportList. Broadcasts sent before this call reach only monitors
     * registered before privacy, or none.
     */
    public static void onAppCreate(Context context,
                                   List<MonitorModel> monitorModels,
                                   DeviceIdListener listener,
                                   String channelId) {
        sListener = listener;
        loginReportList.add(HIO_CLASS);
        loginReportList.add(REYUN_CLASS);
        BaseMonitorApi target;
        for (String monitor : sMonitors) {
            try {
                target = (BaseMonitorApi) Class.forName(monitor).newInstance();
                if (!sBaseMonitorApis.containsKey(target.getChannelType())) {
                    sBaseMonitorApis.put(target.getChannelType(), target);
                }
            } catch (Exception e) {
                MonitorLog.e(TAG, e.getMessage());
            }
        }
        if (monitorModels != null && monitorModels.size() > 0) {
            for (MonitorModel model : monitorModels) {
                int type = model.getChannelType();
                BaseMonitorApi api = sBaseMonitorApis.get(type);
                if (api != null) {
                    // A monitor already registered in onBeforePrivacy is initialized again here if
                    // a model carries its channel type.
                    api.onAppCreate(context, model.getAppId(), model.getAppKey(), model.getAppName(), channelId);
                }
            }
        }
    }

    /**
     * Every broadcast method below has this shape: it walks the shared map and forwards the call
     * to each monitor in HashMap order, which is unspecified. An exception thrown by one monitor
     * is not caught here and ends the loop for the monitors after it.
     */
    public static void onMainActivityCreate(Activity activity) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.onMainActivityCreate(activity);
            }
        }
    }

    public static void onPageResume(Activity activity) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.onPageResume(activity);
            }
        }
    }


    public static void onPagePause(Activity activity) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.onPagePause(activity);
            }
        }
    }

    public static void onLogin(String userId, String channelName, boolean isNewUser) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.onLoginSuccess(userId, channelName, isNewUser);
            }
        }
    }


    /**
     * Unlike onLogin, this forwards only to monitors whose runtime class name is in
     * loginReportList. For example, an instance of the class named by REYUN_CLASS passes while the
     * others are skipped. The list is empty until onAppCreate runs.
     */
    public static void onLoginEveryTime(String userId, String channelName, boolean isNewUser) {
        MonitorLog.d(TAG, "onLoginEveryTime......");
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                String key = api.getClass().getName();
                if (loginReportList.contains(key)) {
                    MonitorLog.d(TAG, "login invoke " + key);
                    api.onLoginSuccess(userId, channelName, isNewUser);
                }
            }
        }
    }

    public static void onPaySuccess(ProductInfo productInfo) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.onPaySuccess(productInfo);
            }
        }
    }

    public static void onMonitorEvent(String action, JSONObject eventJSON) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.onMonitorEvent(action, eventJSON);
            }
        }
    }


    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Set<Map.Entry<Integer, BaseMonitorApi>> serviceSet = sBaseMonitorApis.entrySet();
        if (serviceSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> entry : serviceSet) {
                BaseMonitorApi service = entry.getValue();
                service.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        }
    }

    public static void createRole(String roleJson) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.reportCreateRole(roleJson);
            }
        }
    }

    public static void createRoleUpdateLevel(int level) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.reportUpdateLevel(level);
            }
        }
    }

    public static void rewardVideoShow() {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.reportRewardVideoShow();
            }
        }
    }

    /**
     * 上报游戏内消费
     */
    public static void reportGamePurchase(double payment) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.reportGamePurchase(payment);
            }
        }
    }

    /**
     * 上报用户留存
     */
    public static void reportRetention(int retentionDays) {
        Set<Map.Entry<Integer, BaseMonitorApi>> apiSet = sBaseMonitorApis.entrySet();
        if (apiSet != null) {
            for (Map.Entry<Integer, BaseMonitorApi> apiEntry : apiSet) {
                BaseMonitorApi api = apiEntry.getValue();
                api.reportRetention(retentionDays);
            }
        }
    }

    public static void setLogger(ILog log) {
        MonitorLog.setLog(log);
    }

    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    /**
     * True when setDebug turned debugging on, or when the Android log tag "All_" is loggable at
     * DEBUG level, which can be enabled on a device through its log properties without a rebuild.
     */
    public static boolean isDebug() {

        return sIsDebug || Log.isLoggable("All_", Log.DEBUG);
    }

    public static DeviceIdListener getOAIDListener() {
        return sListener;
    }

    /**
     * True only when a monitor is registered under the channel constant checked here, that is,
     * after an init call loaded a class reporting that channel type.
     */
    public static boolean needRequestImei() {
        return sBaseMonitorApis.containsKey(Constant.CHANNEL_TYPE_KWAI);
    }

    public static boolean isIsHioSwitch() {
        return sIsHioSwitch;
    }

    public static void setHioSwitch(boolean mIsHioSwitch) {
        ActiveMonitor.sIsHioSwitch = mIsHioSwitch;
    }

    public static boolean isIsReYunSwitch() {
        return sIsReYunSwitch;
    }

    public static void setReYunSwitch(boolean mIsReYunSwitch) {
        ActiveMonitor.sIsReYunSwitch = mIsReYunSwitch;
    }


}
