package com.kwai.middleware.leia.response

import com.google.gson.annotations.SerializedName

/**
 * Body of an API reply: result 1 means success, with [data] the payload.
 */
open class LeiaResponse<T> {
    @SerializedName("result")
    var resultCode: Int = 0

    @SerializedName("error_msg")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null
}
