package com.kwai.allin.ad;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

/**
 * Handed to the game with a loaded ad: the game shows the ad through it.
 */
public abstract class ADHandler {
    protected final String slotId;
    protected final String channel;
    protected final int callFrom;
    protected final int adInType;
    protected final String seq;

    public ADHandler(String slotId, String channel, int callFrom, int adInType, String seq) {
        this.slotId = slotId;
        this.channel = channel;
        this.callFrom = callFrom;
        this.adInType = adInType;
        this.seq = seq;
    }

    public void show(Activity activity) {
        show(activity, Collections.<String, String>emptyMap());
    }

    public void show(Activity activity, Map<String, String> exMap) {
        showImpl(activity, exMap);
    }

    protected abstract void showImpl(Activity activity, Map<String, String> exMap);
}
