package com.kwai.middleware.azeroth.utils;

import android.content.Context;

import com.kwai.baseapi.util.IDUtil;

/**
 * The device id is the SDK's one, kept by {@link IDUtil}.
 */
public class DeviceIDUtil {
  public static String getDeviceId(Context context) {
    return IDUtil.getDeviceId(context);
  }
}
