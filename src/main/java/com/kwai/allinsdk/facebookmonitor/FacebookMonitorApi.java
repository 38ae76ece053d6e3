/*
 * Forwards monitoring events to the Facebook app-events SDK. onAppCreate sets up the SDK and the
 * shared logger in one of two ways. It does so at once when the overseas privacy state check
 * passes, or later from the privacy-agree listener it registers. onMonitorEvent reads that logger:
 * events named "facebook_event" are converted from JSON into a Bundle and logged, and they are
 * dropped with a debug message while the logger is still null. The other lifecycle and reporting
 * callbacks are left empty here.
 */
package com.kwai.allinsdk.facebookmonitor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.kwai.allinsdk.baseactivemonitor.BaseMonitorApi;
import com.kwai.allinsdk.baseactivemonitor.Constant;
import com.kwai.allinsdk.baseactivemonitor.MonitorLog;
import com.kwai.allinsdk.baseactivemonitor.ProductInfo;
import com.kwai.common.GlobalData;
import com.kwai.common.permission.PermissionRemindManager;

import java.util.Iterator;

import org.json.JSONObject;

public class FacebookMonitorApi implements BaseMonitorApi {
    private final static String TAG = "FacebookMonitorApi";

    /**
     * Null until SDK setup runs in onAppCreate or in the agree listener; onMonitorEvent must check
     * it before logging.
     */
    private AppEventsLogger logger;

    @Override
    public int getChannelType() {
        return Constant.CHANNEL_TYPE_FACEBOOK;
    }

    @Override
    public void onAppCreate(final Context context, String gameAppId, String appKey, String appName, String channelId) {
        Log.d(TAG, "onAppCreate: ");
        // Setup happens here only when the privacy state check returns true; otherwise the logger
        // stays null until the listener below fires.
        if(PermissionRemindManager.getInstance().getOverseaPrivacyState(context)){
            FacebookSdk.sdkInitialize(context, new FacebookSdk.InitializeCallback(){
                @Override
                public void onInitialized(){
                    MonitorLog.d(TAG, "Facebook sdk onInitialized success");
                }
            });
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.setAutoLogAppEventsEnabled(true);

            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

            // Built from GlobalData's application context, not from the context passed into
            // onAppCreate.
            logger = AppEventsLogger.newLogger(GlobalData.getContext().getApplicationContext());
        }
        // Registered whether or not setup already ran above, so an agree click after launch runs
        // the same initialization steps and creates the logger.
        PermissionRemindManager.getInstance().setPrivacyListener(new PermissionRemindManager.PermissionAgreeClickListener() {
            @Override
            public void onAgree() {
                FacebookSdk.sdkInitialize(context, new FacebookSdk.InitializeCallback(){
                    @Override
                    public void onInitialized(){
                        MonitorLog.d(TAG, "Facebook sdk onInitialized success");
                    }
                });
                FacebookSdk.setAutoInitEnabled(true);
                FacebookSdk.fullyInitialize();
                FacebookSdk.setAutoLogAppEventsEnabled(true);

                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

                logger = AppEventsLogger.newLogger(GlobalData.getContext().getApplicationContext());
            }
        });
    }
    @Override
    public void onMainActivityCreate(Activity activity) {

    }

    @Override
    public void onPageResume(Activity activity) {

    }

    @Override
    public void onPagePause(Activity activity) {

    }

    @Override
    public void onLoginSuccess(String userId, String channelName, boolean isNewUser) {

    }

    @Override
    public void reportRewardVideoShow() {

    }

    @Override
    public void onPaySuccess(ProductInfo productInfo) {

    }

    @Override
    public void reportGamePurchase(double payment) {

    }

    @Override
    public void reportCreateRole(String roleJson) {

    }

    @Override
    public void reportUpdateLevel(int level) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onMonitorEvent(String eventName, JSONObject data) {
        // Any other event name is ignored by this channel.
        if (eventName.equals("facebook_event")){
            Bundle params = new Bundle();

            Iterator<String> keys = data.keys();
            // Taken only from the "eventName" key; every other key becomes a string parameter. For
            // example, {"eventName":"level_up","level":"3"} logs event "level_up" with parameter
            // level="3".
            String facebookEventName = "";
            while (keys.hasNext()) {
                try {
                    String key = keys.next();
                    if (key.equals("eventName")){
                        facebookEventName = data.getString(key);
                    } else {
                        params.putString(key, data.getString(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (logger != null){
                logger.logEvent(facebookEventName, params);
            } else {
                // Events that arrive before the logger exists are discarded, not queued for later.
                MonitorLog.d(TAG, "Facebook sdk尚未初始化完成---");
            }
        }
    }

    @Override
    public boolean hasInit() {
        return false;
    }

    @Override
    public void reportRetention(int retentionDays) {

    }

}
