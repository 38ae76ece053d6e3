package com.kwai.middleware.skywalker.utils

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kwai.middleware.skywalker.ext.readAsString
import com.kwai.middleware.skywalker.ext.readBoolean
import com.kwai.middleware.skywalker.ext.readLong

/**
 * Lenient readers of a JSON object for Java callers: a missing or mistyped value gives the default.
 */
object JsonUtils {
    @JvmField
    val JSON_PARSER = JsonParser()

    /**
     * Any primitive as text, e.g. 12 gives "12"; objects, arrays and null give the default.
     */
    @JvmStatic
    fun optString(json: JsonObject?, key: String, defaultValue: String?): String? {
        val element = json?.get(key)
        return if (element != null && element.isJsonPrimitive) element.asString else defaultValue
    }

    /**
     * Like [optString], but objects and arrays come back as their JSON text.
     */
    @JvmStatic
    fun optStringEvenIfNotPrimitive(json: JsonObject?, key: String, defaultValue: String?): String? =
        json.readAsString(key, defaultValue)

    @JvmStatic
    fun optLong(json: JsonObject?, key: String, defaultValue: Long): Long = json.readLong(key, defaultValue)

    @JvmStatic
    fun optBoolean(json: JsonObject?, key: String, defaultValue: Boolean): Boolean =
        json.readBoolean(key, defaultValue)

    /**
     * The element under key, or JSON null when there is none.
     */
    @JvmStatic
    fun optElement(json: JsonObject?, key: String): JsonElement = json?.get(key) ?: JsonNull.INSTANCE
}
