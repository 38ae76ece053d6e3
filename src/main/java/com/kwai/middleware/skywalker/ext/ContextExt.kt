package com.kwai.middleware.skywalker.ext

import android.app.Activity
import android.content.Context

/**
 * False only for an activity that is finishing or destroyed; any other context is active.
 */
fun isActivityActive(context: Context): Boolean {
    return context !is Activity || !(context.isFinishing || context.isDestroyed)
}
