/*
 * Bundles the host's common, API-requester and camera parameters with a background config-request
 * interval in milliseconds.
 */
package com.kwai.middleware.azeroth.configs;

import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

/**
 * What the host gives {@code Azeroth.init}.
 */
public interface InitParams {
  /**
   * Azeroth.init reads this at once, so it must not return null.
   */
  InitCommonParams getCommonParams();

  InitApiRequesterParams getApiRequesterParams();

  InitCameraSdkParams getCameraSdkParams();

  long sdkConfigRequestBkgIntervalMs();
}
