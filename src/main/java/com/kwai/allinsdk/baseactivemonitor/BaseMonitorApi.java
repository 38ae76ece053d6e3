/*
 * Contract for one attribution channel, which receives the app's lifecycle, page, login, payment,
 * permission and game-progress events. getChannelType is the value matched against a
 * MonitorModel's channel type to find that channel's settings.
 */
package com.kwai.allinsdk.baseactivemonitor;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * One attribution channel that {@link ActiveMonitor} creates by class name and dispatches to.
 */
public interface BaseMonitorApi {
    int getChannelType();

    boolean hasInit();

    void onAppCreate(Context context, String gameAppId, String appKey, String appName, String channelId);

    void onMainActivityCreate(Activity activity);

    void onPageResume(Activity activity);

    void onPagePause(Activity activity);

    void onLoginSuccess(String userId, String channelName, boolean isNewUser);

    void onPaySuccess(ProductInfo productInfo);

    void onMonitorEvent(String action, JSONObject eventJSON);

    /**
     * Same arguments as Activity.onRequestPermissionsResult; grantResults lines up index by index
     * with permissions.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void reportCreateRole(String roleJson);

    void reportUpdateLevel(int level);

    void reportRewardVideoShow();

    void reportGamePurchase(double payment);

    void reportRetention(int retentionDays);
}
