package com.kwai.baseapi;

import android.content.Context;

/**
 * Holds the SDK's application context.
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
        // During Application.attachBaseContext the application context is not there yet.
        this.context = context == null || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
    }

    /**
     * Called by the ad module from the host's Application.attachBaseContext.
     */
    public void attachBaseContext(Context context, String appId, String publishAppMarket) {
        setContext(context);
    }

    /**
     * The environment and channel that the ad module hands over; nothing in this build reads them.
     */
    public void setIsOverseaEnv(boolean overseaEnv) {
    }

    public void setOverseaEnv(String overseaEnvName) {
    }

    public void setChannel(String channel) {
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
