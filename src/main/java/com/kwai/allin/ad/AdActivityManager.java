/*
 * Counts started activities so listeners hear when the whole app, not one activity, goes to the
 * foreground or background. The first start (count 0 to 1) fires onForeground and the last stop (1
 * to 0) fires onBackground. Switching from activity A to B starts B before stopping A, so the
 * count goes 1, 2, 1 and nothing fires.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground and background of the app, from its activities' starts and stops.
 */
public class AdActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final AdActivityManager INSTANCE = new AdActivityManager();

    private final List<DefaultActivityLifeListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    private boolean registered;

    public static AdActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The flag keeps repeated onAppCreate calls from registering twice, which would count every
     * start and stop twice.
     */
    public synchronized void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addActivityLifeListener(DefaultActivityLifeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the start that lifts the count from zero
        // fires.
        if (startedCount++ == 0) {
            for (DefaultActivityLifeListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check keeps the count from going negative when a stop arrives for an activity
        // whose start was never counted, such as one started before register.
        if (startedCount > 0 && --startedCount == 0) {
            for (DefaultActivityLifeListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
