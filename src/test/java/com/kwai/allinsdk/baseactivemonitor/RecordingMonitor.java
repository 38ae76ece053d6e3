/*
 * A test double for BaseMonitorApi that reports itself as an initialised channel of the
 * CHANNEL_TYPE_KWAI type. It turns each callback into a short string and appends it to one static
 * list. Tests read CALLS to see which callbacks arrived, in what order and with which arguments.
 * SecondKwaiMonitor extends it and writes into the same list, so entries from every instance mix
 * there, and nothing here clears the list.
 */
package com.kwai.allinsdk.baseactivemonitor;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A channel of type 1 (Kwai) that records what ActiveMonitor hands it. */
public class RecordingMonitor implements BaseMonitorApi {
    /**
     * Static and unsynchronised, so every instance in every test appends here. A reader must clear
     * the list first or compare only the entries it added itself.
     */
    static final List<String> CALLS = new ArrayList<>();

    @Override
    public int getChannelType() {
        return Constant.CHANNEL_TYPE_KWAI;
    }

    @Override
    public boolean hasInit() {
        // Returns true unconditionally, so this channel never presents itself as uninitialised.
        return true;
    }

    @Override
    public void onAppCreate(Context context, String gameAppId, String appKey, String appName, String channelId) {
        // Joins all four ids with single spaces, so gameAppId g, appKey k, appName n and channelId
        // c record as "create g k n c". The Context is not recorded.
        CALLS.add("create " + gameAppId + " " + appKey + " " + appName + " " + channelId);
    }

    @Override
    public void onMainActivityCreate(Activity activity) {
        CALLS.add("main");
    }

    @Override
    public void onPageResume(Activity activity) {
        CALLS.add("resume");
    }

    @Override
    public void onPagePause(Activity activity) {
        CALLS.add("pause");
    }

    @Override
    public void onLoginSuccess(String userId, String channelName, boolean isNewUser) {
        CALLS.add("login " + userId);
    }

    @Override
    public void onPaySuccess(ProductInfo productInfo) {
        CALLS.add("pay");
    }

    @Override
    public void onMonitorEvent(String action, JSONObject eventJSON) {
        CALLS.add("event " + action);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("permission " + requestCode);
    }

    @Override
    public void reportCreateRole(String roleJson) {
        CALLS.add("role " + roleJson);
    }

    @Override
    public void reportUpdateLevel(int level) {
        CALLS.add("level " + level);
    }

    @Override
    public void reportRewardVideoShow() {
        CALLS.add("reward");
    }

    @Override
    public void reportGamePurchase(double payment) {
        // The double goes through string concatenation, so a payment of 6.0 records as "purchase
        // 6.0".
        CALLS.add("purchase " + payment);
    }

    @Override
    public void reportRetention(int retentionDays) {
        CALLS.add("retention " + retentionDays);
    }
}
