/*
 * Shared string constants for HTTP headers, content encodings, MIME types, protocols, request
 * methods and network type labels, plus two nullable-Context extensions that query
 * ConnectivityManager. Both extensions branch on API level: from Android M they read the active
 * network's NetworkCapabilities, and below it they fall back to the deprecated NetworkInfo. A null
 * Context, a missing service or no active network leads to UNKNOWN or false instead of an
 * exception. Nothing is cached, so each call reflects the current system state.
 */
package com.kwai.middleware.skywalker.ext

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

public const val CONTENT_ENCODING_BR = "br"

public const val CONTENT_ENCODING_COMPRESS = "compress"

public const val CONTENT_ENCODING_DEFLATE = "deflate"

public const val CONTENT_ENCODING_GZIP = "gzip"

public const val CONTENT_ENCODING_IDENTITY = "identity"

public const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"

public const val CONTENT_TYPE_JSON = "application/json"

public const val HEADER_ACCEPT_ENCODING = "Accept-Encoding"

public const val HEADER_CONTENT_ENCODING = "Content-Encoding"

public const val HEADER_CONTENT_LENGTH = "Content-Length"

public const val HEADER_CONTENT_TYPE = "Content-Type"

public const val HEADER_GZIP = "Gzip"

public const val MIME_IMAGE_ALL = "image/*"

public const val MIME_JPEG = "image/jpeg"

public const val MIME_MP4 = "video/mp4"

public const val MIME_PNG = "image/png"

public const val MIME_TEXT_HTML = "text/html"

public const val MIME_TEXT_PLAIN = "text/plain"

public const val MIME_VIDEO_ALL = "video/*"

public const val NETWORK_TYPE_MOBILE = "MOBILE"

public const val NETWORK_TYPE_WIFI = "WIFI"

public const val NETWORK_TYPE_OTHER = "OTHER"

public const val NETWORK_TYPE_UNKNOWN = "UNKNOWN"

public const val PROTOCOL_HTTP = "http"

public const val PROTOCOL_HTTPS = "https"

public const val REQUEST_METHOD_GET = "get"

public const val REQUEST_METHOD_POST = "post"

/**
 * Get network type using [ConnectivityManager].
 */
@Suppress("deprecation")
public fun Context?.getNetworkType(): String {
  val cm = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    // A null Context, a missing service or no active network ends here with UNKNOWN, before any
    // transport is checked.
    val networkCapabilities = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return NETWORK_TYPE_UNKNOWN
    return when {
      // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular transports yields
      // WIFI; any other transport, such as Ethernet, yields OTHER.
      networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_TYPE_WIFI
      networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_TYPE_MOBILE
      else -> NETWORK_TYPE_OTHER
    }
  } else {
    val activeNetworkInfo = cm?.activeNetworkInfo ?: return NETWORK_TYPE_UNKNOWN
    return when (activeNetworkInfo.type) {
      ConnectivityManager.TYPE_MOBILE -> NETWORK_TYPE_MOBILE
      ConnectivityManager.TYPE_WIFI -> NETWORK_TYPE_WIFI
      else -> NETWORK_TYPE_OTHER
    }
  }
}

/**
 * Check whether current network is connected.
 */
@Suppress("deprecation")
public fun Context?.isNetworkConnected(): Boolean {
  val cm = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    // Counts as connected when the active network advertises internet capability; a missing
    // network or capabilities object gives false.
    return cm?.getNetworkCapabilities(cm.activeNetwork)
      ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      ?: false
  } else {
    return cm?.activeNetworkInfo?.isConnected ?: false
  }
}
