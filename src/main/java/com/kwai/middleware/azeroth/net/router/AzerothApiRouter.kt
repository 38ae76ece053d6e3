package com.kwai.middleware.azeroth.net.router

import okhttp3.Request
import okhttp3.Response

/**
 * Chooses the base URL of an API request and moves on after a failed response.
 */
abstract class AzerothApiRouter {
    abstract fun getCurrentBaseUrl(request: Request): String

    abstract fun nextBaseUrl(response: Response)
}
