/*
 * Keeps a weak reference to the most recently resumed activity, so holding it here does not stop
 * that activity from being collected. Once the activity has been collected, getLastActivity
 * returns null.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Remembers the last resumed activity; the host registers it with its Application.
 */
public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();

    /**
     * Starts empty, so getLastActivity returns null until some activity resumes.
     */
    private WeakReference<Activity> lastActivity = new WeakReference<>(null);

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public Activity getLastActivity() {
        return lastActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume and never cleared on pause or destroy, so a finished activity
        // is still returned until it is collected.
        lastActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
