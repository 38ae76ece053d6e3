/*
 * Holds shared constants: string action names for SDK events and integer identifiers for
 * attribution channels. The class has no state or behaviour, and callers read its public static
 * fields directly.
 */
package com.kwai.allinsdk.baseactivemonitor;

public class Constant {
    public static final String ACTION_SDK_INIT = "SDK_int";
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_ACTIVATION = "activation";
    public static final String ACTION_ORDER = "order";

    // 各渠道 channel 标志
    public static final int CHANNEL_TYPE_KWAI = 1;
    /**
     * Channel identifiers are consecutive integers from 1 to 7, each distinct.
     */
    public static final int CHANNEL_TYPE_BYTEDANCE = 2;
    public static final int CHANNEL_TYPE_GDT = 3;
    public static final int CHANNEL_TYPE_HIO = 4;
    public static final int CHANNEL_TYPE_REYUN = 5;
    public static final int CHANNEL_TYPE_APPSFLYER = 6;
    public static final int CHANNEL_TYPE_FACEBOOK = 7;

}
