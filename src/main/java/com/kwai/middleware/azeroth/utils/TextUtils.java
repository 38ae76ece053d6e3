/*
 * Null-tolerant string helpers: isEmpty treats null like length zero, and emptyIfNull maps null to
 * an empty string.
 */
package com.kwai.middleware.azeroth.utils;

public class TextUtils {
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  public static String emptyIfNull(String text) {
    return text == null ? "" : text;
  }
}
