/*
 * Declares lookups of typed switch values by an optional project name and a key, plus registration
 * of observers for value changes. Each getter's default body returns the caller's default
 * unchanged, so implementations override only the types they support. The observer methods have no
 * default body, so every implementation must provide them.
 */
package com.kwai.middleware.azeroth.kwitch

import com.google.gson.JsonElement
import java.lang.reflect.Type

interface IKwaiSwitch {
    fun getBooleanValue(
        projectName: String? = null,
        key: String,
        defaultValue: Boolean = false
    ): Boolean {
        return defaultValue
    }

    fun getLongValue(
        projectName: String? = null,
        key: String,
        defaultValue: Long = 0L
    ): Long {
        return defaultValue
    }

    fun getIntValue(
        projectName: String? = null,
        key: String,
        defaultValue: Int = 0
    ): Int {
        return defaultValue
    }

    fun getJsonElementValue(
        projectName: String? = null,
        key: String,
        defaultValue: JsonElement? = null
    ): JsonElement? {
        return defaultValue
    }

    fun getStringValue(
        projectName: String? = null,
        key: String,
        defaultValue: String? = null
    ): String? {
        return defaultValue
    }

    /**
     * typeOfT is a reflective Type, so callers can name generic types such as parameterized lists
     * that a Class cannot express.
     */
    fun <T> getValue(
        projectName: String? = null,
        key: String, typeOfT: Type, defaultValue: T?
    ): T? {
        return defaultValue
    }

    fun <T> addObserver(
        projectName: String? = null,
        key: String,
        typeOfT: Type,
        defaultValue: T? = null,
        listener: IKwaiSwitchValueChangeListener<T>
    )

    fun <T> removeObserver(
        projectName: String? = null,
        key: String,
        typeOfT: Type,
        defaultValue: T? = null,
        listener: IKwaiSwitchValueChangeListener<T>
    )

    /**
     * Takes the same arguments as addObserver and removeObserver but returns a Boolean.
     */
    fun <T> containerObserver(
        projectName: String? = null,
        key: String,
        typeOfT: Type,
        defaultValue: T? = null,
        listener: IKwaiSwitchValueChangeListener<T>
    ): Boolean
}
