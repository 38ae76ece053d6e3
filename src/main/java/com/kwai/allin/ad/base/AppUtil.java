/*
 * Writes one string into the module's private shared-preferences file; apply() saves it
 * asynchronously without blocking the caller.
 */
package com.kwai.allin.ad.base;

import android.content.Context;

public class AppUtil {
    private static final String SP_NAME = "allin_ad";

    public static void saveSP(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
