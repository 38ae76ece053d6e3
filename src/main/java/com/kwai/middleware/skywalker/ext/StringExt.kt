package com.kwai.middleware.skywalker.ext

import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * String to md5 hex.
 */
public fun String.toMD5(): String {
  // Any exception, such as the algorithm being unavailable, yields an empty string instead of
  // propagating.
  return try {
    val messageDigest = MessageDigest.getInstance("MD5")
    // Fixed UTF-8 keeps the digest independent of the platform default charset.
    messageDigest.update(this.toByteArray(Charset.forName("UTF-8")))
    messageDigest.digest().toHex()
  } catch (e: Exception) {
    ""
  }
}

/**
 * String to sha1 hex.
 */
public fun String.toSHA1(): String {
  return try {
    val messageDigest = MessageDigest.getInstance("SHA1")
    messageDigest.update(this.toByteArray(Charset.forName("UTF-8")))
    messageDigest.digest().toHex()
  } catch (e: Exception) {
    ""
  }
}

/**
 * String null if is empty.
 */
public fun String?.nullIfEmpty() = if (this.isNullOrEmpty()) {
  // Both null and "" map to null. Whitespace-only strings are returned unchanged.
  null
} else {
  this
}

/**
 * String equals ignore case.
 */
public fun String?.equalsIgnoreCase(value: String?): Boolean {
  // Two nulls compare equal. Null against a non-null value compares unequal.
  return this.equals(value, ignoreCase = true)
}

/**
 * String not equals ignore case.
 */
public fun String?.notEqualsIgnoreCase(value: String?): Boolean {
  return !this.equals(value, ignoreCase = true)
}
