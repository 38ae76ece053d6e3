package com.kwai.middleware.skywalker.gson

import com.google.gson.GsonBuilder

/**
 * Last step of [KwaiGsonBuilder.build]: may change the builder or return another one.
 */
interface GsonBuildInterceptor {
    fun intercept(builder: GsonBuilder): GsonBuilder
}
