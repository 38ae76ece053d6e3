package com.kwai.middleware.skywalker.utils

import android.content.Context
import android.content.Intent

object AppUtils {
    /**
     * Starts the app's launcher activity in a new task; does nothing without a context or a
     * launcher activity.
     */
    @JvmStatic
    fun startMainActivity(context: Context?) {
        val intent = context?.packageManager?.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
