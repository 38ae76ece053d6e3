/*
 * CharSequence checks that accept null. equals compares text, so two nulls are equal and a String
 * equals a StringBuilder with the same characters.
 */
package com.kwai.middleware.skywalker.utils

object TextUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()
}
