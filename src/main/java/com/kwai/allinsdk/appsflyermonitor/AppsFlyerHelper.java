/*
 * Opens the store page for another app while logging an AppsFlyer cross-promotion event. It
 * returns false without making any call when context is null or the bundle id is empty, and true
 * once the call is made.
 */
package com.kwai.allinsdk.appsflyermonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.share.CrossPromotionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer游戏助手，跨包推广
 *
 */

public class AppsFlyerHelper {
    private final static String TAG = "AppsFlyerHelper";
    private final static String PID = "af_cross_promotion";  
  
    /** 
     * 启动商店并且记录AppsFlyer数据
     * 
     * @param context 当前环境。
     * @param bundleId : 要推广的目标应用包名
     */  
    public static boolean logAndOpenStore(Context context, String bundleId) {  
        if (context == null) {  
            Log.e(TAG, "AppsFlyerHelper.logAndOpenStore context cannot be null");
            return false;  
        }  
        if (TextUtils.isEmpty(bundleId)) {  
            Log.e(TAG, "AppsFlyerHelper.logAndOpenStore packageName cannot be null");
            return false;  
        }  


        String bundleIdFrom = context.getPackageName();
        // The pid entry tags the click as cross promotion, and the current package is passed as
        // the source app.
        Map<String, String> level = new HashMap<>();
        level.put("pid", PID);
        CrossPromotionHelper.logAndOpenStore(context, bundleId, bundleIdFrom, level);

        return true;
    }  
}
