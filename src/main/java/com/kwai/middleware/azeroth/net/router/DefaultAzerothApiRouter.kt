/*
 * Rotates through a fixed list of base URLs: getCurrentBaseUrl returns the entry at the current
 * index, and nextBaseUrl moves that index forward.
 */
package com.kwai.middleware.azeroth.net.router

import okhttp3.Request
import okhttp3.Response

class DefaultAzerothApiRouter(private val baseUrlList: List<String>) : AzerothApiRouter() {
    private var mCurrentIndex = 0

    override fun getCurrentBaseUrl(request: Request): String {
        return if (baseUrlList.isEmpty()) {
            ""
        } else baseUrlList[mCurrentIndex]
    }

    override fun nextBaseUrl(response: Response) {
        if (baseUrlList.isEmpty()) {
            return
        }
        // The index wraps around, so with three URLs index 2 advances back to 0.
        mCurrentIndex = (mCurrentIndex + 1) % baseUrlList.size
    }
}
