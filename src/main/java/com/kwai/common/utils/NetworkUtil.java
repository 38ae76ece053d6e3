package com.kwai.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.kwai.common.GlobalData;

public class NetworkUtil {
    /**
     * The IMEI when READ_PHONE_STATE is already granted and the system gives it; "" otherwise. It
     * never asks for the permission.
     */
    public static String getIMEIWithoutRequestPermission() {
        Context context = GlobalData.getContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
