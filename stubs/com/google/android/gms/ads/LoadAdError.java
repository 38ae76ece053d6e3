// Stand-in for the ad network's client (an ad service that cannot be had here): see MobileAds.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
