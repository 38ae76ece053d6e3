/*
 * Gson-mapped push notice holding an action and extra data string, both defaulting to empty.
 */
package com.kwai.middleware.azeroth.link

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class PushNotifierInfo {

    @SerializedName("action")
    @JvmField
    var action = ""

    @SerializedName("extraData")
    @JvmField
    var extraData = ""

    /**
     * Exact, case-sensitive match against "uploadlog".
     */
    val isUploadLogAction : Boolean
        get() = ACTION_UPLOAD_LOG == action

    companion object {
        const val ACTION_UPLOAD_LOG = "uploadlog"
    }
}
