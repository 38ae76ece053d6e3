/*
 * Holds an Android SharedPreferences file opened in private mode under the given name and hands it
 * to the AzerothStore base through getStore, reporting messages to Azeroth2.logOrThrow as
 * IllegalArgumentException. reload reopens the same name with a new Context and replaces the held
 * instance.
 */
package com.kwai.middleware.azeroth.store

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.kwai.middleware.azeroth.Azeroth2

@SuppressLint("ApplySharedPref")
class AzerothSharedPreferences(
    context: Context,
    val name: String
) : AzerothStore() {

    private var mSharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getStore(): SharedPreferences {
        return mSharedPreferences
    }

    override fun logOrThrow(msg: String) {
        Azeroth2.logOrThrow(IllegalArgumentException(msg))
    }

    override fun reload(context: Context) {
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
