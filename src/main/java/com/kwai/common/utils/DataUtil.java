package com.kwai.common.utils;

import android.content.Context;

import com.kwai.baseapi.util.IDUtil;
import com.kwai.common.GlobalData;

/**
 * The device facts that the SDK reports.
 */
public class DataUtil {
    private static final String SP_NAME = "allin_data";
    private static final String KEY_IMEI = "imei";

    public static String getDeviceId() {
        return IDUtil.getDeviceId(GlobalData.getContext());
    }

    /**
     * The oversea build has no OAID provider, so there is none to report.
     */
    public static String getOaId() {
        return "";
    }

    /**
     * Keeps the IMEI that the system gives now that READ_PHONE_STATE is granted.
     */
    public static void saveIMEI() {
        Context context = GlobalData.getContext();
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_IMEI, NetworkUtil.getIMEIWithoutRequestPermission()).apply();
    }
}
