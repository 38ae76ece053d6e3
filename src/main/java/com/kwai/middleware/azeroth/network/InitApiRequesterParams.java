package com.kwai.middleware.azeroth.network;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * How Azeroth's API requests are made: hosts, scheme and client.
 */
public interface InitApiRequesterParams {
  List<String> getHosts();

  boolean useHttps();

  boolean useStandardSSLSocketFactory();

  BaseApiParams getApiParams();

  void reprocessOkHttpClientBuilder(OkHttpClient.Builder defaultOkHttpClientBuilder);

  List<Interceptor> getCustomApiInterceptors();
}
