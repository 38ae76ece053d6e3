package com.kwai.allin.ad;

/**
 * Told by {@link AdActivityManager} when the app goes to the background and comes back.
 */
public class DefaultActivityLifeListener {
    public void onBackground() {
    }

    public void onForeground() {
    }
}
