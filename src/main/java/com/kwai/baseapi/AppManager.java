package com.kwai.baseapi;

import android.content.Context;

/**
 * Holds the SDK's application context and the host's environment.
 */
public class AppManager {
    private static final String ALL_IN_CLIENT = "com.kwai.opensdk.AllInSdkClientImpl";
    private static final AppManager INSTANCE = new AppManager();

    private Context context;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * True only when the full SDK client is in the app, which then sets up the middleware itself.
     */
    public boolean isAllIn() {
        try {
            Class.forName(ALL_IN_CLIENT);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
