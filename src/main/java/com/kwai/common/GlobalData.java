package com.kwai.common;

import android.content.Context;

import com.kwai.baseapi.AppManager;

/**
 * The SDK's global state; its context is the one {@link AppManager} holds.
 */
public class GlobalData {
    public static Context getContext() {
        return AppManager.getInstance().getContext();
    }
}
