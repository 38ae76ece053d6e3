// Stand-in for the ad network's client (an ad service that cannot be had here): see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Collections;
import java.util.function.Consumer;

/**
 * The stand-in's core: initialisation answers with one ready adapter; a load with an ad unit id
 * ("ca-app-pub-&lt;publisher&gt;/&lt;unit&gt;") succeeds on the main looper, an empty or malformed one
 * fails there with an invalid-request error.
 */
public class MobileAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus(Collections.singletonMap(
                "com.google.android.gms.ads.MobileAds", new AdapterStatus(AdapterStatus.State.READY, "stand-in")))));
    }

    static void deliver(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        MAIN.post(() -> {
            if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                failed.accept(new LoadAdError(1, "invalid ad unit id: " + adUnitId));
            } else {
                loaded.run();
            }
        });
    }
}
