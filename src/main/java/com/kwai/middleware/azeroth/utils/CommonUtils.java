/*
 * One shared Gson with default settings, used by BundleAdapter.flattenBundle.
 */
package com.kwai.middleware.azeroth.utils;

import com.google.gson.Gson;

public class CommonUtils {
  public static final Gson GSON = new Gson();
}
