package com.kwai.allin.ad;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

/**
 * Handed to the game with a loaded ad: the game shows the ad through it.
 */
public abstract class ADHandler {
    /**
     * The ad's slot, channel, source, type and load sequence, as the channel that loaded it knows them.
     */
    public ADHandler(String slotId, String channel, int callFrom, int adInType, String seq) {
    }

    public void show(Activity activity) {
        show(activity, Collections.<String, String>emptyMap());
    }

    public void show(Activity activity, Map<String, String> exMap) {
        showImpl(activity, exMap);
    }

    protected abstract void showImpl(Activity activity, Map<String, String> exMap);
}
