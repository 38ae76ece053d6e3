/*
 * Feeds the host SDK's lifecycle, login, pay and game events into the static ActiveMonitor hub.
 * onBeforePrivacy and onAppCreate run only in the main process. The first registers the
 * pre-privacy monitors with dev_key. The second registers the event handler, routes monitor
 * logging to Flog and SDKReport, builds one MonitorModel per channel type from configured
 * properties, and initializes the remaining monitors with a device id listener. A lifecycle
 * listener then forwards every activity's resume and pause, and forwards main-activity creation at
 * most once, a flag it shares with onInitWithActivity. Login and pay reports depend on property
 * switches, and EventHandler turns host game events into ActiveMonitor broadcasts.
 */
package com.kwai.allinsdk.baseactivemonitor;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.event.event.ADVideoShowEvent;
import com.kwai.common.internal.event.event.GameCreateRoleEvent;
import com.kwai.common.internal.event.event.GamePurchaseEvent;
import com.kwai.common.internal.event.event.GameRoleUpdateLevel;
import com.kwai.common.internal.event.event.KwaiMonitorEvent;
import com.kwai.common.internal.event.event.RetentionReportEvent;
import com.kwai.common.internal.event.event.RewardVideoShowEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.interfaces.ICustomPlugin;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ReflectUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMonitorPluginImpl extends TaskDespatchManager.Task implements ICustomPlugin {
    private static final String TAG = "ActiveMonitorPluginImpl";

    /**
     * Set once the first nonzero retention is reported, so onReceiveRetention forwards at most one
     * value per plugin instance.
     */
    private boolean mHasReportRetention;
    //保证onMainActivityCreate只调用一次
    private boolean mHasCallMainActivityCreate = false;

    /**
     * Property keys for per-channel credentials, read through GlobalData.getPropertieByKey; a
     * missing key falls back to the default given at the read.
     */
    private static final String KEY_HIO_ACTIVE_APPID = "active_hio_appid";
    private static final String KEY_HIO_ACTIVE_TOKEN = "active_hio_token";
    private static final String KEY_REYUN_ACTIVE_APPKEY = "active_reyun_appkey";

    private static final String KEY_BYTEDANCE_ACTIVE_APPID = "active_bytedance_appid";
    private static final String KEY_GDT_ACTIVE_APPID = "active_gdt_appid";
    private static final String KEY_GDT_ACTIVE_APPKEY = "active_gdt_appkey";
    private static final String KEY_KWAI_ACTIVE_APPID = "active_kwai_appid";
    private static final String KEY_KWAI_ACTIVE_APPNAME = "active_kwai_appname";

    /**
     * Switch properties for login and pay reporting; each must parse as true, ignoring case,
     * before that report is sent.
     */
    private static final String KEY_ACTIVE_REGISTER_ENABLE = "active_register_enable";
    private static final String KEY_ACTIVE_PAY_ENABLE = "active_pay_enable";

    @Override
    public void onBeforePrivacy(Application application) {
        // Other processes return without registering anything, so the static monitor map stays
        // empty there and every ActiveMonitor broadcast in them does nothing.
        if (!AllInSdkUtil.isMainProcess(application)) {
            Log.d(TAG, "beforePrivacyAgree 只在主进程初始化.... ");
            return;
        }
        String appKey = (String) GlobalData.getProperties().get("dev_key");
        String publicShop = GlobalData.getPublishAppMarket();
        List<MonitorModel> models = new ArrayList<>();
        MonitorModel monitorModel = new MonitorModel();
        monitorModel.setAppKey(appKey);
        // Channel type 6 must equal the getChannelType of a class in mBeforePrivacyMonitors;
        // otherwise the model matches no monitor and is ignored.
        monitorModel.setChannelType(6);
        models.add(monitorModel);

        ActiveMonitor.onBeforePrivacy(application, models, publicShop);
    }

    @Override
    public void onAppCreate(Application application) {
        if (!AllInSdkUtil.isMainProcess(application)) {
            Log.d(TAG, "onAppCreate 只在主进程初始化.... ");
            return;
        }
        // The handler is created and registered on each onAppCreate call in the main process. Its
        // callbacks call the static ActiveMonitor methods, which reach whichever monitors are
        // registered at that moment.
        mEventHandler = new EventHandler();
        mEventHandler.register();

        // Installed before ActiveMonitor.onAppCreate so the ILog given to MonitorLog is in place
        // while the monitors are loaded and initialized.
        ActiveMonitor.setLogger(new ILog() {
            @Override
            public void d(String tag, String message) {
                Flog.d(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                Flog.w(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                Flog.e(tag, message);
            }

            @Override
            public void report(String action, Map<String, String> params) {
                SDKReport.report(action, params);
            }
        });
        ActiveMonitor.setDebug(KwaiGameConstant.DEBUG);
        String byteDanceAppIdStr = GlobalData.getPropertieByKey(KEY_BYTEDANCE_ACTIVE_APPID, "");
        String gdtAppIdStr = GlobalData.getPropertieByKey(KEY_GDT_ACTIVE_APPID, "");
        String gdtAppKeyStr = GlobalData.getPropertieByKey(KEY_GDT_ACTIVE_APPKEY, "");
        String kwaiAppIdStr = GlobalData.getPropertieByKey(KEY_KWAI_ACTIVE_APPID, "");
        String kwaiAppNameStr = GlobalData.getPropertieByKey(KEY_KWAI_ACTIVE_APPNAME, "");
        String hioAppIdStr = GlobalData.getPropertieByKey(KEY_HIO_ACTIVE_APPID, "");
        String hioTokenStr = GlobalData.getPropertieByKey(KEY_HIO_ACTIVE_TOKEN, "");
        String reyunAppKeyStr = GlobalData.getPropertieByKey(KEY_REYUN_ACTIVE_APPKEY, "");
        String appKey = (String) GlobalData.getProperties().get("dev_key");
        String publicShop = GlobalData.getPublishAppMarket();
        List<MonitorModel> models = new ArrayList<>();
        // The channel types set below (2, 3, 1, 4, 5, 7) pick monitors by their getChannelType,
        // and a model whose type no loaded class reports is skipped. Each channel gets only the
        // fields its model sets: for example, appId and appKey for type 3, and appKey alone for
        // type 5.
        MonitorModel byte_dance = new MonitorModel();
        byte_dance.setAppId(byteDanceAppIdStr);
        byte_dance.setChannelType(2);
        models.add(byte_dance);
        MonitorModel gdt = new MonitorModel();
        gdt.setAppId(gdtAppIdStr);
        gdt.setAppKey(gdtAppKeyStr);
        gdt.setChannelType(3);
        models.add(gdt);
        MonitorModel kwai = new MonitorModel();
        kwai.setAppId(kwaiAppIdStr);
        kwai.setAppName(kwaiAppNameStr);
        kwai.setChannelType(1);
        models.add(kwai);
        MonitorModel hio = new MonitorModel();
        hio.setAppId(hioAppIdStr);
        hio.setAppKey(hioTokenStr);
        hio.setChannelType(4);
        models.add(hio);
        MonitorModel reyun = new MonitorModel();
        reyun.setAppKey(reyunAppKeyStr);
        reyun.setChannelType(5);
        models.add(reyun);

        MonitorModel fbModel = new MonitorModel();
        fbModel.setAppKey("");
        fbModel.setChannelType(7);
        models.add(fbModel);


        // publicShop becomes the channelId passed to every monitor initialized here.
        ActiveMonitor.onAppCreate(application,
                models,
                new DeviceIdListener() {
                    @Override
                    public String getOAID() {
                        return DataUtil.getOaId();
                    }

                    @Override
                    public String getImei() {
                        return DataUtil.getIMEI();
                    }

                    @Override
                    public void requestImei(Activity activity) {
                        try {
                            // After privacy consent, the request goes through the dedicated
                            // permission activity. Before consent, a true needDelayRequest only
                            // marks the phone-state request for later, while false asks for
                            // READ_PHONE_STATE right away on the given activity.
                            if (getPrivacyAgreeState()) {
                                AllInImeiPermissionRequestActivity.startActivityForRequestPermission(activity);
                            } else {
                                if (needDelayRequest()) {
                                    PermissionRemindManager.getInstance().setDelayRequestPhoneStatePermission(true);
                                } else {
                                    PermissionUtil.requestPermissions(activity,
                                            new String[]{"android.permission.READ_PHONE_STATE"},
                                            PermissionUtil.PermissionType.READ_PHONE_STATE);
                                }
                            }
                        } catch (Throwable e) {
                            PermissionUtil.requestPermissions(activity,
                                    new String[]{"android.permission.READ_PHONE_STATE"},
                                    PermissionUtil.PermissionType.READ_PHONE_STATE);
                        }
                    }
                }, publicShop);

        // Added after ActiveMonitor.onAppCreate, so resume and pause are forwarded only once
        // monitors are registered.
        GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public void onCreate(Activity activity) {
                super.onCreate(activity);
                // mHasCallMainActivityCreate is shared with onInitWithActivity, so whichever sees
                // the main activity first forwards it and the other then skips.
                if (!mHasCallMainActivityCreate && activity.equals(GlobalData.getMainActivity())) {
                    ActiveMonitor.onMainActivityCreate(activity);
                    mHasCallMainActivityCreate = true;
                }
            }

            @Override
            public void onResume(Activity activity) {
                super.onResume(activity);
                ActiveMonitor.onPageResume(activity);
            }

            @Override
            public void onPause(Activity activity) {
                super.onPause(activity);
                ActiveMonitor.onPagePause(activity);
            }
        });
        // Registers this object with TaskDespatchManager as a task.
        TaskDespatchManager.registerTask(this);
    }

    /**
     * Defaults to delaying. A config that is empty or not valid JSON throws JSONException and
     * returns true, and a config without privacy_remind also returns true. For example,
     * {"privacy_remind":false} returns false, so requestImei asks for the permission at once.
     */
    private boolean needDelayRequest() {
        String config = getGlobalConfig();
        try {
            JSONObject jsonObject = new JSONObject(config);
            return jsonObject.optBoolean("privacy_remind", true);
        } catch (JSONException ignored) {
            return true;
        }
    }

    @Override
    public boolean isRuning() {
        return false;
    }

    /**
     * Forwards main-activity creation using GlobalData's main activity, unless the lifecycle
     * listener has already done so.
     */
    @Override
    public void onInitWithActivity() {
        if (!mHasCallMainActivityCreate) {
            ActiveMonitor.onMainActivityCreate(GlobalData.getMainActivity());
            mHasCallMainActivityCreate = true;
        }
    }

    /**
     * Any exception from DataUtil.getGlobalConfig leaves the initial value, which fails to parse
     * in needDelayRequest and so means delay.
     */
    private String getGlobalConfig() {
        String config = "";
        try {
            config = DataUtil.getGlobalConfig();
        } catch (Exception ignored) {
        }
        return config;
    }


    /**
     * Calls getPrivacyAgreeState by reflection and parses its string form. Only a result whose
     * text is "true" in any case gives true; a null result becomes "null" and gives false.
     */
    public boolean getPrivacyAgreeState() {
        PermissionRemindManager mInstance = PermissionRemindManager.getInstance();
        Object obj = ReflectUtil.callMethod(mInstance, "getPrivacyAgreeState");
        return Boolean.parseBoolean(String.valueOf(obj));
    }

    @Override
    public void onLoginSuccess() {
        String userEnable = GlobalData.getPropertieByKey(KEY_ACTIVE_REGISTER_ENABLE, "");
        //未开启注册上报时不上报
        if (TextUtils.isEmpty(userEnable) || !Boolean.parseBoolean(userEnable)) {
            MonitorLog.e(TAG, "注册数据不需要上报");
            return;
        }

        // New users are reported to every monitor through onLogin. Returning users go through
        // onLoginEveryTime, which reaches only the classes in loginReportList.
        boolean isNewUser = AllInSDKClient.isNewUser();
        MonitorLog.d(TAG, "onLoginSuccess: isNewUser: " + isNewUser);
        if (isNewUser) {
            ActiveMonitor.onLogin(AllInSDKClient.getGameId(), DataUtil.getChannel(), AllInSDKClient.isNewUser());
        } else {
            ActiveMonitor.onLoginEveryTime(AllInSDKClient.getGameId(), DataUtil.getChannel(), AllInSDKClient.isNewUser());
            MonitorLog.e(TAG, "非新注册用户");
        }
    }

    public static void setHioSwitch(boolean isSwitch) {
        ActiveMonitor.setHioSwitch(isSwitch);
    }

    public static void setReYunSwitch(boolean isSwitch) {
        ActiveMonitor.setReYunSwitch(isSwitch);
    }

    /**
     * Static so EventHandler's pay_event path can reuse it. It returns early unless the pay switch
     * property parses as true: for example, "TRUE" passes, while "yes" or a missing key stops
     * here.
     */
    public static void onPaySuccess(JSONObject payJSONobj) {
        String payEnable = GlobalData.getPropertieByKey(KEY_ACTIVE_PAY_ENABLE, "");
        //未开启支付上报时不上报
        if (TextUtils.isEmpty(payEnable)) {
            MonitorLog.e(TAG, "支付数据不需要上报");
            return;
        } else if (!Boolean.parseBoolean(payEnable)) {
            MonitorLog.e(TAG, "支付数据不需要上报");
            return;
        }
        ProductInfo productInfo = new ProductInfo();
        // A null JSON still sends an empty ProductInfo to every monitor. Otherwise, absent fields
        // fall back to the optString or optInt defaults, and the user id comes from the client
        // rather than the JSON.
        if (payJSONobj != null) {
            productInfo.setCoinName(payJSONobj.optString("coinName", ""));
            productInfo.setPrice(payJSONobj.optInt("price", 0));
            productInfo.setProductDesc(payJSONobj.optString("productDesc", ""));
            productInfo.setProductId(payJSONobj.optString("productId", ""));
            productInfo.setProductName(payJSONobj.optString("productName", ""));
            productInfo.setProductDesc(payJSONobj.optString("productDesc", ""));
            productInfo.setProductNum(payJSONobj.optInt("productNum", 0));
            productInfo.setPayOrderId(payJSONobj.optString("orderId", ""));
            productInfo.setServerId(payJSONobj.optString("serverId", ""));
            productInfo.setUserId(AllInSDKClient.getGameId());
            productInfo.setPaymentType(payJSONobj.optString("paymentType", ""));
            // Marks a real user payment; adVideoShow builds its ProductInfo without calling
            // setFromUserPay.
            productInfo.setFromUserPay(true);
        }
        MonitorLog.d(TAG, "onPaySuccess");
        ActiveMonitor.onPaySuccess(productInfo);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ActiveMonitor.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    private EventHandler mEventHandler;

    /**
     * Registered in onAppCreate; each callback logs and forwards one kind of host event to the
     * matching ActiveMonitor broadcast.
     */
    private class EventHandler extends KwaiEventHandler implements GameCreateRoleEvent,
            GameRoleUpdateLevel,
            RewardVideoShowEvent,
            GamePurchaseEvent,
            ADVideoShowEvent,
            RetentionReportEvent,
            KwaiMonitorEvent {


        @Override
        public void roleInfo(String roleInfo) {
            MonitorLog.d(TAG, "roleInfo: " + roleInfo);
            ActiveMonitor.createRole(roleInfo);
        }

        @Override
        public void roleLevelUpdate(int level) {
            MonitorLog.d(TAG, "roleLevelUpdate: " + level);
            ActiveMonitor.createRoleUpdateLevel(level);

        }

        @Override
        public void rewardVideoShow(String channel) {
            MonitorLog.d(TAG, "rewardVideoShow: " + channel);

            // Sends both the dedicated reward-video report and a generic ad_event that carries the
            // channel.
            ActiveMonitor.rewardVideoShow();
            try {
                JSONObject eventJsonObject = new JSONObject();
                eventJsonObject.put("channel", channel);
                ActiveMonitor.onMonitorEvent("ad_event", eventJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void gameConsumption(double payment) {
            MonitorLog.d(TAG, "gameConsumption: " + payment);
            ActiveMonitor.reportGamePurchase(payment);
        }

        @Override
        public void adVideoShow(String channel) {
            MonitorLog.d(TAG, "adVideoShow: " + channel);
            // Reports an ad view to monitors as a payment whose amount comes from
            // ConfigTask.getADShowPayRate through setdPrice, then sends the same ad_event as
            // rewardVideoShow. Unlike pay_event, this path does not check the pay switch.
            double payment = ConfigTask.getADShowPayRate();
            ProductInfo productInfo = new ProductInfo();
            productInfo.setCoinName("分");
            productInfo.setdPrice(payment);
            ActiveMonitor.onPaySuccess(productInfo);
            try {
                JSONObject eventJsonObject = new JSONObject();
                eventJsonObject.put("channel", channel);
                ActiveMonitor.onMonitorEvent("ad_event", eventJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveRetention(int retention) {
            MonitorLog.d(TAG, "onReceiveRetention: retention: " + retention + " mHasReportRetention: " + mHasReportRetention);
            // Reports once and ignores zero. For example, 0 is dropped, a first 1 is forwarded and
            // sets the flag, and a later 2 is dropped.
            if (!mHasReportRetention && retention != 0) {
                ActiveMonitor.reportRetention(retention);
                mHasReportRetention = true;
            }
        }

        @Override
        public void monitorEvent(String action, JSONObject eventJSON) {
            MonitorLog.d(TAG, "monitorEvent: action " + action + " eventJSON: " + eventJSON);
            // Events without an action are dropped. pay_event goes through the switch-checked
            // onPaySuccess, which maps its JSON into a ProductInfo, and any other action is
            // broadcast unchanged.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("pay_event")) {
                ActiveMonitorPluginImpl.onPaySuccess(eventJSON);
            } else {
                ActiveMonitor.onMonitorEvent(action, eventJSON);
            }
        }
    }
}
