/*
 * Loads and shows one AdMob interstitial for a slot. loadAd either answers from an interstitial
 * already held, or requests a new one through InterstitialAd.load and stores the result in
 * mInterstitial. The listener gets an ADHandler whose show call reaches showAd. showAd shows the
 * held ad and reports show and close through a full-screen callback; the field is cleared once the
 * ad appears, so the next loadAd makes a fresh request. Cache loads (callFrom 3) also register the
 * holder with admobApi and stamp the load time.
 */
package com.kwai.allin.ad.admob.api.impl.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.admob.api.AdmobApi;
import com.kwai.allin.ad.base.Log;

import java.util.Map;

public class InteractionHolder extends AdmobHolder {
    /**
     * Holds the loaded ad between load and show; null means no ad is ready.
     */
    private InterstitialAd mInterstitial;

    public InteractionHolder(String channel, int callFrom, String slotId, int type, AdmobApi admobApi) {
        super(channel, callFrom, slotId, type, admobApi);
    }

    @Override
    public void loadAd(final OnADListener listener) {
        Log.d("AdmobApi", "load interactive video...");

        reportBeginLoad(listener);
        // A null listener ends the load right after the begin report, so the callbacks below can
        // use listener directly.
        if (listener == null) {
            Log.d("AdmobApi", "InteractionHolder loadAd(OnADListener adListener) params is null");
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            listener.onAdDidLoad(type, callFrom, channel, slotId, 102, ADCode.code2msg(102), null);
            return;
        }

        // This handler is given to the listener on success; calling show on it displays the held
        // interstitial.
        final ADHandler adInterstitialHandler = new ADHandler(slotId, channel, callFrom, type, listener.getSeq()) {
            @Override
            protected void showImpl(Activity activity, Map<String, String> map) {
                // ads loaded only for the cache (callFrom 3) are not shown from here
                if (3 != InteractionHolder.this.callFrom) {
                    InteractionHolder.this.showAd(activity, listener);
                }
            }
        };

        // An ad held and not yet shown answers the load without a new request; the field is set on
        // a successful load and cleared once the ad appears.
        if (mInterstitial != null) {
            Log.d("AdmobApi", "onInteractionAdLoaded: 插屏视频-----" + mInterstitial.getResponseInfo().getMediationAdapterClassName());
            Log.d("AdmobApi", "onInteractionAdLoaded: 插屏视频----- load from cache");
            listener.onAdDidLoad(type, callFrom, channel, slotId, 0, "admob interactionVideo Load Success", adInterstitialHandler);
            return;
        }
        reportStartLoad(listener);
        changeLoadingState(true);
        AdRequest adRequest = new AdRequest.Builder().build();
        // mInterstitial is written only in the callback, so a second loadAd made before it answers
        // sends another request.
        InterstitialAd.load(ADApi.getApi().getMainActivity(), slotId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // The loading state is cleared before the result is reported. The ad is stored
                // before onAdDidLoad, so a show made from inside that callback finds it.
                changeLoadingState(false);
                reportLoadSuccess(listener);
                mInterstitial = interstitialAd;
                listener.onAdDidLoad(type, callFrom, channel, slotId, 0, "admob interstitial Load Success", adInterstitialHandler);
                Log.d("AdmobApi", "slotId:" + slotId + "-->插屏 load success...");
                // Only a cache load registers this holder with admobApi and stamps the load time;
                // other loads only log.
                if (3 != callFrom) {
                    Log.d("AdmobApi", "onAdLoaded:插屏 ---" + mInterstitial.getResponseInfo().toString());
                    Log.d("AdmobApi", "onAdLoaded:插屏 ---" + mInterstitial.getResponseInfo().getMediationAdapterClassName());
                } else {
                    Log.d("AdmobApi", "onAdLoaded Cache: 插屏-----" + mInterstitial.getResponseInfo().toString());
                    Log.d("AdmobApi", "onAdLoaded Cache: 插屏----- save to cache");
                    if (admobApi != null) {
                        admobApi.addCacheAd(slotId, type, InteractionHolder.this);
                        setLoadSuccess(true);
                    }
                }
                // Runs after every successful load, so a preload can follow a normal load as well
                // as a cache load.
                rePreload(listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // mInterstitial keeps its previous value; the listener gets code 101 with the
                // error text and no handler.
                changeLoadingState(false);
                Log.d("AdmobApi", "slotId:" + slotId + "-->插屏 load fail...");
                Log.d("AdmobApi", "onAdFailedToLoad: " + loadAdError.getMessage());
                listener.onAdDidLoad(type, callFrom, channel, slotId, 101, "admob interstitial Load Error" + loadAdError.toString(), null);
                Log.d("AdmobApi", "interactive onAdFailedToLoad----" + loadAdError.toString());
            }
        });
    }

    @Override
    public void showAd(Activity activity, final OnADListener listener) {
        Log.d("AdmobApi", "show interactive video...");
        // Returns silently when nothing is held, for example after the ad has already been shown.
        if (mInterstitial == null) {
            return;
        }
        mInterstitial.show(activity);
        mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal also drops the holder from the cache. Here the listener is optional.
                if (admobApi != null) {
                    admobApi.removeCacheAd(slotId, type, InteractionHolder.this);
                }
                if (listener != null) {
                    listener.onAdDidClose(type, callFrom, channel, slotId);
                }
                Log.d("AdmobApi", "interactive onAdClosed");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing on show rather than on dismiss means a load made while the ad is on
                // screen fetches a new one.
                mInterstitial = null;
                if (admobApi != null) {
                    admobApi.removeCacheAd(slotId, type, InteractionHolder.this);
                }
                if (listener != null) {
                    listener.onAdDidShow(type, callFrom, channel, slotId);
                }
                Log.d("AdmobApi", "interactive onAdOpened----");
            }

        });
    }

    @Override
    protected void rePreload(OnADListener listener) {
        // When admobApi.isCacheLoad(callFrom) is true, asks admobApi for another interstitial on
        // the same slot with the same listener.
        if (admobApi != null && admobApi.isCacheLoad(callFrom)) {
            admobApi.loadInterstitial(callFrom, slotId, null, listener);
        }
    }
}
