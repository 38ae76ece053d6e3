/*
 * When the main activity is created, asks each registered channel to cache-load the banner,
 * interstitial and rewarded-video slots from the current Param. Any slot whose id is empty is
 * skipped. Results go only to one shared listener, which logs the load result in debug mode and
 * ignores show, click, close and reward.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;

/**
 * When the main activity is created, each channel cache-loads (type 3) the configured slots.
 */
public class ADPreloadManager {
    private static final String TAG = "ADPreloadManager";
    /**
     * Passed as the sdkType of every preload.
     */
    private static final int CACHE_LOAD = 3;

    private static final OnADRewardListener CACHE_LISTENER = new OnADRewardListener() {
        @Override
        public void onAdDidLoad(int adInType, int callFrom, String channel, String slotId, int code, String msg,
                                ADHandler handler) {
            Log.d(TAG, channel + " cache load " + slotId + ": " + code + " " + msg);
        }

        @Override
        public void onAdDidShow(int adInType, int callFrom, String channel, String slotId) {
        }

        @Override
        public void onAdDidClick(int adInType, int callFrom, String channel, String slotId) {
        }

        @Override
        public void onAdDidClose(int adInType, int callFrom, String channel, String slotId) {
        }

        @Override
        public void onAdDidReward(int callFrom, String channel, String slotId, int code, String msg) {
        }
    };

    public static void onMainActivityOnCreate() {
        Param param = ADApi.getApi().getParam();
        // Only ADApi.setupConfig sets the Param; before it has run, nothing is preloaded.
        if (param == null) {
            return;
        }
        for (IAD ad : ADApi.getApi().getADs()) {
            // Param stores "" when a slot setting is unset, so an empty id means that slot is not
            // configured.
            if (!param.getBannerId().isEmpty()) {
                // One listener serves all three types because OnADRewardListener extends
                // OnADListener; the options map is null.
                ad.loadBanner(CACHE_LOAD, param.getBannerId(), null, CACHE_LISTENER);
            }
            if (!param.getInteractId().isEmpty()) {
                ad.loadInterstitial(CACHE_LOAD, param.getInteractId(), null, CACHE_LISTENER);
            }
            if (!param.getRewardVideoId().isEmpty()) {
                ad.loadRewardVideo(CACHE_LOAD, param.getRewardVideoId(), null, CACHE_LISTENER);
            }
        }
    }
}
