/*
 * Loads and shows an AdMob rewarded ad for one slot, keeping the loaded RewardedAd in mRewardAd
 * until it is shown. loadAd checks the listener, then either reuses the held ad or requests a new
 * one. In both cases it gives the listener an ADHandler whose show call goes to showAd unless
 * callFrom is 3. When callFrom is 3, a loaded ad is also added to admobApi's cache. Showing clears
 * mRewardAd, and dismissal or a show failure removes this holder from that cache.
 */
package com.kwai.allin.ad.admob.api.impl.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.admob.api.AdmobApi;
import com.kwai.allin.ad.base.Log;

import java.util.Map;

public class RewardHolder extends AdmobHolder {
  /**
   * Null before any load completes and after the ad is shown or fails to show; a null value makes
   * the next loadAd issue a new request.
   */
  private RewardedAd mRewardAd;
  public RewardHolder(String channel, int callFrom, String slotId, int type, AdmobApi admobApi) {
    super(channel, callFrom, slotId, type, admobApi);
  }

  @Override
  public void loadAd(OnADListener adListener) {
    Log.d("AdmobApi", "load reward video...");
    reportBeginLoad(adListener);
    // reportBeginLoad runs before this check, so a call with a null listener is still reported as
    // a load attempt.
    if (adListener == null) {
      Log.d("AdmobApi", "RewardHolder loadAd(OnADListener adListener) params is null");
      return;
    }
    // Listeners that are not reward listeners, and empty slot ids, get code 102 with a null
    // handler, so the caller has nothing to show.
    if (!(adListener instanceof OnADRewardListener) || TextUtils.isEmpty(slotId)) {
      adListener.onAdDidLoad(type, callFrom, channel, slotId,
          102, ADCode.code2msg(102), null);
      return;
    }

    final OnADRewardListener rewardListener = (OnADRewardListener)adListener;
    // The handler carries the listener's seq; when callFrom is 3 its show does nothing, so the ad
    // stays held until another caller shows it.
    ADHandler adRewardHandler = new ADHandler(slotId, channel, callFrom, type, rewardListener.getSeq()) {
      @Override
      protected void showImpl(Activity activity, Map<String, String> exMap) {
        if (3 != RewardHolder.this.callFrom) {
          RewardHolder.this.showAd(activity, rewardListener);
        }
      }
    };

    // A loaded ad is kept and reused until it is shown, so later loadAd calls report success at
    // once with a new handler and skip both the request and the start-load report.
    if (mRewardAd != null){
      Log.d("AdmobApi", "onRewardedAdLoaded: 激励视频-----" + mRewardAd.getResponseInfo().getMediationAdapterClassName());
      Log.d("AdmobApi", "onRewardedAdLoaded: 激励视频----- load from cache");
      // 从缓存中读取信息的时候，就不在走load的回调了
      rewardListener.onAdDidLoad(type, callFrom, channel, slotId,0, "admob rewardVideo Load Success", adRewardHandler);

      return;
    }

    // 无缓存，就需要load seq了
    reportStartLoad(rewardListener);

    // The loading flag is set before the asynchronous request and cleared first thing in both load
    // callbacks.
    changeLoadingState(true);

    AdRequest adRequest = new AdRequest.Builder().build();
    // The request uses the API's main activity, not an activity supplied by the caller.
    RewardedAd.load(ADApi.getApi().getMainActivity(), slotId, adRequest, new RewardedAdLoadCallback() {
      @Override
      public void onAdLoaded(RewardedAd rewardedAd) {
        changeLoadingState(false);
        if (rewardedAd != null) {
          reportLoadSuccess(rewardListener);

          mRewardAd = rewardedAd;

          rewardListener.onAdDidLoad(type, callFrom, channel, slotId, 0, "admob rewardVideo Load Success", adRewardHandler);

          Log.d("AdmobApi", "slotId:" + slotId + "-->激励视频 load success...");

          // When callFrom is 3 the holder is registered in admobApi's cache under slot and type
          // and marked as loaded; any other value only logs the response.
          if (3 != callFrom) {
            Log.d("AdmobApi", "onRewardedAdLoaded: 激励视频-----" + mRewardAd.getResponseInfo().toString());
            Log.d("AdmobApi", "onRewardedAdLoaded: 激励视频-----" + mRewardAd.getResponseInfo().getMediationAdapterClassName());
          } else {
            // 预加载回来的数据保存缓存
            Log.d("AdmobApi", "onRewardedAd Cache: 激励视频-----" + mRewardAd.getResponseInfo().toString());
            Log.d("AdmobApi", "onRewardedAd Cache: 激励视频----- save to cache");
            if (admobApi != null) {
              admobApi.addCacheAd(slotId, type, RewardHolder.this);
              setLoadSuccess(true);
            }
          }
        }

        // rePreload runs after every onAdLoaded callback, even one with a null ad, but not after a
        // load failure.
        rePreload(rewardListener);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        changeLoadingState(false);
        Log.d("AdmobApi", "slotId:" + slotId + "-->激励视频 load fail...");
        // Failure reports code 101 with a null handler; mRewardAd is left as it was, which is null
        // because a request is only made when nothing is held.
        rewardListener.onAdDidLoad(type, callFrom, channel, slotId,
            101, "admob rewardVideo Load Error" + loadAdError.toString(), null);
        Log.d("AdmobApi", "onRewardedAdFailedToLoad----" + loadAdError.toString());
      }
    });
  }

  @Override
  public void showAd(Activity activity, OnADListener adListener) {
    Log.d("AdmobApi", "show reward video...");
    // A non-null listener that is not an OnADRewardListener makes this cast throw
    // ClassCastException.
    final OnADRewardListener rewardListener = adListener != null ? (OnADRewardListener)adListener : null;
    // With no loaded ad the call returns without notifying the listener.
    if (null == mRewardAd) {
      return;
    }
    mRewardAd.show(activity, new OnUserEarnedRewardListener() {
      @Override
      public void onUserEarnedReward(RewardItem rewardItem) {
        if (rewardListener != null) {
          rewardListener.onAdDidReward(callFrom, channel, slotId,0, "admob rewardVideo earnedReward");
        }
        Log.d("AdmobApi", "onUserEarnedReward:----");
      }
    });

    mRewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        mRewardAd = null;
        if (admobApi != null){
          admobApi.removeCacheAd(slotId, type, RewardHolder.this);
        }
        if (rewardListener != null) {
          rewardListener.onAdDidLoad(type, callFrom, channel, slotId,101, "admob rewardVideo Load Error" , null);
        }
        Log.d("AdmobApi", "onRewardedAdFailedToShow----" + adError.toString());
      }

      @Override
      public void onAdShowedFullScreenContent() {
        // Clearing the ad here means each loaded ad is shown at most once, while the holder stays
        // cached until dismissal.
        mRewardAd = null;
        if (rewardListener != null) {
          rewardListener.onAdDidShow(type, callFrom, channel, slotId);
        }
        Log.d("AdmobApi", "onRewardedAdOpened");
      }
      @Override
      public void onAdDismissedFullScreenContent() {
        if (admobApi != null){
          admobApi.removeCacheAd(slotId, type, RewardHolder.this);
        }

        if (rewardListener != null) {
          rewardListener.onAdDidClose(type, callFrom, channel, slotId);
        }
        Log.d("AdmobApi", "onRewardedAdClosed");
      }
    });
  }

  @Override
  protected void rePreload(OnADListener listener) {
    // Another load starts only when admobApi.isCacheLoad accepts this callFrom, and it passes null
    // as the third argument.
    if (admobApi != null && admobApi.isCacheLoad(callFrom)) {
      admobApi.loadRewardVideo(callFrom, slotId, null, (OnADRewardListener) listener);
    }
  }
}
