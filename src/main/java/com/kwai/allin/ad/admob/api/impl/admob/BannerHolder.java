/*
 * Loads, caches and places a single AdMob banner view for one slot. loadAd answers from the held
 * view when a cache load already succeeded; otherwise it replaces the view and starts a request.
 * addAdListener turns AdMob callbacks into OnADListener calls, cache registration and the next
 * preload. showAd is reached through the ADHandler given to the listener; it sizes the view from
 * the banner position and attaches it to the main activity's decor view. mAdView and haveCache are
 * shared by these paths.
 */
package com.kwai.allin.ad.admob.api.impl.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.admob.api.AdmobApi;
import com.kwai.allin.ad.base.Log;

import java.util.Map;

public class BannerHolder extends AdmobHolder {

    private AdView mAdView;
    private Param mParam;
    /**
     * Set only after a load made with callFrom 3 succeeds. While it is true, loadAd reports
     * success at once with the current view instead of sending a request.
     */
    private boolean haveCache = false;

    public BannerHolder(String channel, int callFrom, String slotId, Param param, int type, AdmobApi admobApi) {
        super(channel, callFrom, slotId, type, admobApi);
        this.mParam = param;
    }

    @Override
    public void loadAd(final OnADListener listener) {
        Log.d("AdmobApi", "load banner...");

        reportBeginLoad(listener);
        // An empty slot fails with code 102 only when there is a listener. With a null listener,
        // nothing happens beyond the begin report, whether or not a slot is set.
        if (listener != null && TextUtils.isEmpty(slotId)) {
            listener.onAdDidLoad(type, callFrom, channel, slotId, 102, ADCode.code2msg(102), null);
            return;
        }
        if (!TextUtils.isEmpty(slotId) && listener != null) {
            // This handler is given to the listener on success; calling show on it places this
            // holder's view.
            final ADHandler adBannerHandler = new ADHandler(slotId, channel, callFrom, type, listener.getSeq()) {
                @Override
                protected void showImpl(Activity activity, Map<String, String> map) {
                    // ads loaded only for the cache (callFrom 3) are not shown from here
                    if (3 != BannerHolder.this.callFrom) {
                        BannerHolder.this.showAd(activity, listener);
                    }
                }
            };

            if (haveCache) {
                listener.onAdDidLoad(type, callFrom, channel, slotId, 0, "admob banner Load Success", adBannerHandler);
                // These log lines read the response info of the view that was loaded earlier.
                Log.d("AdmobApi", "load cache Banner-----" + mAdView.getResponseInfo().toString());
                Log.d("AdmobApi", "load cache Banner-----" + mAdView.getResponseInfo().getMediationAdapterClassName());
                return;
            }

            // Loading state goes on before the request and off again in onAdLoaded,
            // onAdFailedToLoad or onAdClosed.
            reportStartLoad(listener);
            changeLoadingState(true);
            // Replaces any earlier view, which leaves the window and is destroyed; the cache flag
            // then refers to this new instance once it loads.
            if (mAdView != null) {
                if (mAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                mAdView.destroy();
            }
            // The view is built on the main activity rather than the caller's. SMART_BANNER sizes
            // its width to the screen.
            mAdView = new AdView(ADApi.getApi().getMainActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(slotId);
            // The listener has to be installed before loadAd so the result of this request reaches
            // it.
            addAdListener(listener, adBannerHandler);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void showAd(Activity activity, OnADListener listener) {
        // Does nothing unless there is a view, a Param and a banner position.
        if (mAdView != null && mParam != null && mParam.getBannerPosition() != null) {
            // Replaces the load listener, so later AdMob callbacks go to this listener and carry a
            // null handler.
            addAdListener(listener, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Fit mode computes the size; otherwise the caller's layout params, if any, are used
            // as given.
            if (mParam.getBannerPosition().isNeedFit()) {
                params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = mParam.getBannerPosition().gravity;
                // measure(0, 0) passes UNSPECIFIED specs, which yields the view's own preferred
                // size.
                mAdView.measure(0, 0);
                int screenWidth = ADApi.getApi().getMainActivity().getWindow().getDecorView().getWidth();
                int screenHeight = ADApi.getApi().getMainActivity().getWindow().getDecorView().getHeight();
                // Using the shorter decor side keeps the banner within the screen in either
                // orientation.
                int maxWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
                // Side margins shrink the width by both amounts and add LEFT gravity. For example,
                // a 1080x1920 decor with 20 px on each side gives maxWidth 1040.
                if (mParam.getBannerPosition().getMarginLeft() != 0 || mParam.getBannerPosition().getMarginRight() != 0) {
                    maxWidth = maxWidth - mParam.getBannerPosition().getMarginRight() - mParam.getBannerPosition().getMarginLeft();
                    params.gravity = (params.gravity | Gravity.LEFT);
                }

                // Scales to maxWidth while keeping the aspect ratio: a 320x50 measure gives 1040 x
                // 162 (52000/320 in integer division). A measured width above maxWidth leaves
                // WRAP_CONTENT.
                if (mAdView.getMeasuredWidth() > 0 && mAdView.getMeasuredHeight() > 0) {
                    if (mAdView.getMeasuredWidth() <= maxWidth) {
                        params.width = maxWidth;
                        params.height = maxWidth * mAdView.getMeasuredHeight() / mAdView.getMeasuredWidth();
                    }
                } else {
                    // An unmeasured view falls back to a 600:90 ratio, for example 1040 x 156.
                    params.width = maxWidth;
                    params.height = maxWidth * 90 / 600;
                }
            } else if (mParam.getBannerPosition().getParams() != null) {
                // The margins set below are written into this same caller-supplied object.
                params = mParam.getBannerPosition().getParams();
            }

            // Margins apply in every mode. Removing the view before adding it lets a repeated show
            // re-attach the view instead of adding it to the decor twice.
            params.setMargins(mParam.getBannerPosition().getMarginLeft(),
                    mParam.getBannerPosition().getMarginTop(),
                    mParam.getBannerPosition().getMarginRight(),
                    mParam.getBannerPosition().getMarginBottom());
            ((ViewGroup) ADApi.getApi().getMainActivity().getWindow().getDecorView()).removeView(mAdView);
            ((ViewGroup) ADApi.getApi().getMainActivity().getWindow().getDecorView()).addView(mAdView, params);
        }
    }

    public void setParam(Param param) {
        this.mParam = param;
    }

    /**
     * The callbacks call listener without a null check; loadAd installs them only with a non-null
     * listener.
     */
    private void addAdListener(final OnADListener listener, final ADHandler adBannerHandler) {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Statistics and loading state are updated before the listener hears of the load.
                reportLoadSuccess(listener);
                changeLoadingState(false);

                listener.onAdDidLoad(type, callFrom, channel, slotId, 0, "admob banner Load Success", adBannerHandler);
                Log.d("AdmobApi", "slotId:" + slotId + "-->Banner load success...");
                // Only a cache load (callFrom 3) registers this holder with admobApi, stamps the
                // load time and sets haveCache; other loads only log.
                if (3 != callFrom) {
                    Log.d("AdmobApi", "onAdLoaded: Banner-----" + mAdView.getResponseInfo().toString());
                    Log.d("AdmobApi", "onAdLoaded: Banner-----" + mAdView.getResponseInfo().getMediationAdapterClassName());
                } else {
                    Log.d("AdmobApi", "onRewardedAd Cache: Banner-----" + mAdView.getResponseInfo().toString());
                    Log.d("AdmobApi", "onRewardedAd Cache: Banner----- save to cache");
                    if (admobApi != null) {
                        admobApi.addCacheAd(slotId, type, BannerHolder.this);
                        setLoadSuccess(true);
                    }
                    haveCache = true;
                }

                // Runs after every successful load, whether it was a cache load or not.
                rePreload(listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clears the loading state, drops this holder from the cache and reports code 101
                // with the AdMob error text and no handler.
                changeLoadingState(false);
                Log.d("AdmobApi", "slotId:" + slotId + "-->Banner load fail...");
                if (admobApi != null) {
                    admobApi.removeCacheAd(slotId, type, BannerHolder.this);
                }
                listener.onAdDidLoad(type, callFrom, channel, slotId, 101, "admob banner Load Error" + loadAdError.toString(), null);
                Log.d("AdmobApi", "onAdFailedToLoad---" + loadAdError.toString());
            }

            @Override
            public void onAdOpened() {
                listener.onAdDidShow(type, callFrom, channel, slotId);
                Log.d("AdmobApi", "onAdOpened: ---");
            }

            @Override
            public void onAdClicked() {
                listener.onAdDidClick(type, callFrom, channel, slotId);
                Log.d("AdmobApi", "onAdClicked: -----");
            }

            @Override
            public void onAdClosed() {
                // Closing also clears the loading state and drops the holder from the cache before
                // the listener is told.
                changeLoadingState(false);
                if (admobApi != null) {
                    admobApi.removeCacheAd(slotId, type, BannerHolder.this);
                }
                listener.onAdDidClose(type, callFrom, channel, slotId);
                Log.d("AdmobApi", "onAdClosed: -----");
            }
        });
    }

    @Override
    protected void rePreload(OnADListener listener) {
        // When admobApi.isCacheLoad(callFrom) is true, asks admobApi for another banner on the
        // same slot with the same listener and no Param.
        if (admobApi != null && admobApi.isCacheLoad(callFrom)) {
            admobApi.loadBanner(callFrom, slotId, null, listener);
        }
    }
}
