package com.kwai.middleware.azeroth.store

import android.content.Context
import android.content.SharedPreferences

/**
 * A named key-value store of the Azeroth middleware.
 */
abstract class AzerothStore {
    abstract fun getStore(): SharedPreferences

    abstract fun logOrThrow(msg: String)

    abstract fun reload(context: Context)
}
