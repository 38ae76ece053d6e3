package com.kwai.allin.ad;

import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;

import android.app.Application;

/**
 * Loads the ad channels that are in the app, by class name, and hands them to {@link ADApi}.
 */
public class AdPm {
    private static final String TAG = "AdPm";
    private static final String[] CHANNELS = {"com.kwai.allin.ad.admob.api.AdmobApi"};
    private static final AdPm INSTANCE = new AdPm();

    public static AdPm getInstance() {
        return INSTANCE;
    }

    public void loadAd(Application application) {
        for (String className : CHANNELS) {
            try {
                ADApi.getApi().addAD((IAD) Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "ad channel not in the app: " + className);
            }
        }
    }
}
