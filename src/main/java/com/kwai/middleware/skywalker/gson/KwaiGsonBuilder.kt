/*
 * Builds Gson instances with fixed number adapters, optional naming and floating-point settings,
 * caller-supplied adapters and a final interceptor. The setters return the builder so calls can
 * chain, and they only record options. build() reads them in a fixed order: number adapters,
 * custom adapters, naming policy, special floats, HTML escaping, and then the interceptor. A
 * shared default instance is created lazily with every option left at its default.
 */
package com.kwai.middleware.skywalker.gson

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kwai.middleware.skywalker.gson.adapter.DoubleTypeAdapter
import com.kwai.middleware.skywalker.gson.adapter.IntegerTypeAdapter
import java.lang.reflect.Type
import java.util.HashMap

class KwaiGsonBuilder {

    companion object {
        /**
         * Built on first access; if building throws, the exception is swallowed and a plain Gson()
         * with none of these settings is used instead.
         */
        private val defaultGsonDelegate = lazy {
            runCatching {
                KwaiGsonBuilder().build()
            }.getOrElse { Gson() }
        }
        val defaultGson: Gson by defaultGsonDelegate
    }

    var enableLowercaseWithUnderscores = true
        private set

    var serializeSpecialFloatingPointValues = true
        private set

    /**
     * No setter exists for this flag, so every instance this class builds has HTML escaping turned
     * off.
     */
    var disableHtmlEscaping = true
        private set

    var customTypeAdapters: MutableMap<Type, Any> = HashMap()
        private set

    var buildInterceptor: GsonBuildInterceptor? = null
        private set

    fun setLowercaseWithUnderscores(enableLowercaseWithUnderscores: Boolean) = apply {
        this.enableLowercaseWithUnderscores = enableLowercaseWithUnderscores
    }

    fun setSerializeSpecialFloatingPointValues(serializeSpecialFloatingPointValues: Boolean) = apply {
        this.serializeSpecialFloatingPointValues = serializeSpecialFloatingPointValues
    }

    /**
     * The map is keyed by type, so adding the same type twice keeps only the last adapter.
     */
    fun addCustomAdapter(type: Type, typeAdapter: Any) = apply {
        customTypeAdapters[type] = typeAdapter
    }

    fun setBuildInterceptor(buildInterceptor: GsonBuildInterceptor) = apply {
        this.buildInterceptor = buildInterceptor
    }

    fun build(): Gson {
        var builder = GsonBuilder()
                .registerTypeAdapter(
                        Double::class.javaObjectType,
                        DoubleTypeAdapter()
                )
                .registerTypeAdapter(
                        Double::class.java,
                        DoubleTypeAdapter()
                )
                .registerTypeAdapter(
                        Int::class.javaObjectType,
                        IntegerTypeAdapter()
                )
                .registerTypeAdapter(
                        Int::class.java,
                        IntegerTypeAdapter()
                )

        // These are registered after the built-in Double and Int adapters, and Gson gives later
        // registrations precedence, so an entry for those types here replaces the lenient parsing.
        customTypeAdapters.forEach {
            builder.registerTypeAdapter(it.key, it.value)
        }

        if (enableLowercaseWithUnderscores) {
            builder = builder.setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
            )
        }
        if (serializeSpecialFloatingPointValues) {
            builder = builder.serializeSpecialFloatingPointValues()
        }
        if (disableHtmlEscaping) {
            builder = builder.disableHtmlEscaping()
        }

        // Runs last, so the interceptor sees every option set above, and the builder it returns is
        // the one that gets created.
        buildInterceptor?.let {
            builder = it.intercept(builder)
        }

        return builder.create()
    }

}
