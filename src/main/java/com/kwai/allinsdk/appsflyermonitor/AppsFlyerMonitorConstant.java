/*
 * Holds string names for a purchase event, a level event and their total money, level and currency
 * fields.
 */
package com.kwai.allinsdk.appsflyermonitor;

public class AppsFlyerMonitorConstant {

    public static final String APPSFLYER_PURCHASE_EVENT = "purchase_event";
    public static final String APPSFLYER_LEVEL_EVENT = "level_event";
    public static final String APPSFLYER_TOTAL_MONEY_FIELD = "total_money";
    public static final String APPSFLYER_LEVEL_FIELD = "level";
    public static final String APPSFLYER_CURRENCY_FIELD = "currency";

}
