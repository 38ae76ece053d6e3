/*
 * Argument checks that throw IllegalArgumentException for a null or zero-length string.
 */
package com.kwai.middleware.azeroth.utils;

public class Utils {
  /**
   * Refuses a null or empty value with IllegalArgumentException.
   */
  public static void checkNotNullOrEmpty(String value) {
    if (TextUtils.isEmpty(value)) {
      throw new IllegalArgumentException("value is null or empty");
    }
  }

  public static void checkAllNotNullOrEmpty(String... values) {
    // Stops at the first bad value, and calling it with no values passes.
    for (String value : values) {
      checkNotNullOrEmpty(value);
    }
  }
}
