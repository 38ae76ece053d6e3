/*
 * Wraps an already built Leia instance, exposing its OkHttp client and Retrofit, and creates
 * service API implementations through that shared Retrofit.
 */
package com.kwai.middleware.azeroth.net

import com.kwai.middleware.leia.Leia
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class AzerothNetwork {
    /**
     * Source-retained response format constants; the builder defaults to AUTO and passes the
     * chosen value to its default response adapter.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AzerothApiResponseType {
        companion object {
            const val AUTO = 0
            const val V1 = 1
            const val V2 = 2
        }
    }

    private val leia: Leia

    constructor(leia: Leia) {
        this.leia = leia
    }

    fun <T> buildApi(service: Class<T>): T {
        return getRetrofit().create(service)
    }

    fun getOkHttpClient(): OkHttpClient {
        return leia.okHttpClient
    }

    fun getRetrofit(): Retrofit {
        return leia.retrofit
    }

}
