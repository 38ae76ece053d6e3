/*
 * Declares what the host must provide to Azeroth: identity, location, login tokens, flags,
 * preference access and intent creation. Azeroth.init reads getContext to set Azeroth2.appContext,
 * and Azeroth.isDebugMode reads isDebugMode.
 */
package com.kwai.middleware.azeroth.configs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The host's app, device and user facts that Azeroth reads.
 */
public interface InitCommonParams {
  Application getContext();

  String getProductName();

  String getDeviceId();

  String getUserId();

  String getGlobalId();

  String getLanguage();

  double getLatitude();

  double getLongitude();

  String getCountryIso();

  String getPlatform();

  String getOaid();

  String getSysRelease();

  String getManufacturerAndModel();

  String getPassportPassToken();

  String getPassportServiceToken();

  String getPassportServiceID();

  String getPassportServiceSecurity();

  boolean isLogined();

  /**
   * When true after init, Azeroth2.logOrThrow rethrows the given throwable instead of logging it.
   */
  boolean isDebugMode();

  boolean isSensitiveParamsEncrypted();

  boolean enableSyncConfig();

  boolean isTestMode();

  String getChannel();

  boolean isAgreePrivacy();

  String getHotFixPatchVersion();

  boolean isLowPhone();

  /**
   * Takes the same name and mode arguments as Context.getSharedPreferences.
   */
  SharedPreferences getSharedPreferences(String name, int mode);

  String getAppVersion();

  String getVersion();

  Intent createIntentWithAnyUri(Context context, Uri anyScopeUri);

  Intent createIntentWithAnyUri(Context context, Uri anyScopeUri, boolean isActivityLifecycleLaunch,
      boolean mustUseMainActivity);

  float defaultSampleRatio();
}
