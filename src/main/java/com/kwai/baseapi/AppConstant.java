package com.kwai.baseapi;

/**
 * Build-wide switches of the SDK.
 */
public class AppConstant {
    public static final boolean DEBUG = false;
}
