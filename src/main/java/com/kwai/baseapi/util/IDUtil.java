/*
 * Supplies a stable device id and stores a GAID, both in the private "all_in_sdk"
 * SharedPreferences file. getDeviceId returns the stored id if there is one. Otherwise it tries
 * ANDROID_ID, then a generated id, and saves the first non-empty result so that later calls return
 * it unchanged.
 */
package com.kwai.baseapi.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public class IDUtil {
    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";
    private static final String ID_SP_NAME = "all_in_sdk";
    private static final String KEY_DEVICE_ID = "DeviceId";
    private static final String KEY_GAID = "gaid";
    /**
     * Anchored on both ends, so find succeeds only when the whole string is exactly sixteen hex
     * characters.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");

    /**
     * 获取SDK内部使用设备id
     * 1、保存下来的
     * 2、AndroidID，保存下来
     * 3、自动生成，保存下来
     */
    public static String getDeviceId(Context context) {
        // A missing key yields an empty default, which TextUtils.isEmpty treats as absent.
        String did = getSPValue(context, KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(did)) {
            return did;
        }

        did = getAndroidIdAsDeviceId(context);
        if (!TextUtils.isEmpty(did)) {
            saveSPValue(context, KEY_DEVICE_ID, did);
            return did;
        }

        // Reached only when ANDROID_ID is missing or is not sixteen hex characters.
        did = generateSoftDeviceId();
        if (!TextUtils.isEmpty(did)) {
            saveSPValue(context, KEY_DEVICE_ID, did);
        }

        return did;
    }

    public static String getGaId(Context context) {
        return getSPValue(context, KEY_GAID);
    }

    public static void saveGaId(Context context, String gaid){
        saveSPValue(context, KEY_GAID, gaid);
    }

    private static String getSPValue(Context context, String key) {
        return context.getSharedPreferences(ID_SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void saveSPValue(Context context, String key, String value) {
        // apply writes to disk asynchronously, but reads in the same process see the new value at
        // once.
        context.getSharedPreferences(ID_SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    private static String getAndroidIdAsDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isLegalAndroidId(androidId, true)) {
            return "ANDROID_" + androidId;
        }

        return null;
    }

    private static boolean isLegalAndroidId(String androidId, boolean onAndroid8OrUpper) {
        if (onAndroid8OrUpper) {
            return !TextUtils.isEmpty(androidId)
                    && ANDROID_ID_PATTERN.matcher(androidId).find();
        } else {
            return !TextUtils.isEmpty(androidId)
                    && ANDROID_ID_PATTERN.matcher(androidId).find();
        }
    }

    private static String generateSoftDeviceId() {
        String serialNumber = Build.SERIAL;
        // An empty serial becomes "NA", so the format's second slot is never blank.
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = "NA";
        }
        String softDeviceId;
        try {
            // The random part is below 0x6FFFFFFFFFFFFFFF, so lowBits stays within
            // [0x1000000000000000, 0x7FFFFFFFFFFFFFFF) and always prints as 16 hex digits.
            long lowBits = randomLong(0x7FFFFFFFFFFFFFFFL - 0x1000000000000000L) + 0x1000000000000000L;
            softDeviceId = String.format(
                    SOFT_DID_FORMAT,
                    Long.toHexString(lowBits),
                    serialNumber
            );
        } catch (Throwable e) {
            // Fallback id takes the form ANDROID_NA<hex of current millis>_<serial>.
            softDeviceId = String.format(
                    SOFT_DID_FORMAT,
                    "NA" + Long.toHexString(System.currentTimeMillis()),
                    serialNumber
            );
        }
        return softDeviceId;
    }

    private static long randomLong(long number) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // nextLong(bound) returns a value in [0, number).
            return ThreadLocalRandom.current().nextLong(number);
        } else {
            return (long) (new Random().nextDouble() * (number - 1));
        }
    }

}
