/*
 * Re-exports version strings from BuildConfig as constants; VERSION is what GAdApi.getVersion
 * returns.
 */
package com.kwai.allin.ad;

public class Constant {

    public static final String VERSION_GDT = BuildConfig.VERSION_GDT;
    public static final String VERSION_BT = BuildConfig.VERSION_BT;
    public static final String VERSION_KWAI = BuildConfig.VERSION_KWAI;
    public static final String VERSION = BuildConfig.VERSION_NAME;

}
