package com.kwai.middleware.azeroth.logger;

import android.os.Bundle;

import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a bundle into the JSON text of an event's params.
 */
public class BundleAdapter {
  /**
   * Each entry becomes a JSON string value, e.g. {"level":"3"}; a null bundle gives null.
   */
  public static String flattenBundle(Bundle bundle) {
    if (bundle == null) {
      return null;
    }
    Map<String, String> map = new LinkedHashMap<>();
    for (String key : bundle.keySet()) {
      map.put(key, String.valueOf(bundle.get(key)));
    }
    return CommonUtils.GSON.toJson(map);
  }
}
