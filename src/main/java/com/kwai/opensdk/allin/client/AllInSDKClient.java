package com.kwai.opensdk.allin.client;

import android.app.Activity;

import com.kwai.common.permission.PermissionLimitManager;

/**
 * The SDK client's entry that the permission screen hands its result to.
 */
public class AllInSDKClient {
    /**
     * Records the answer, so that a permission refused lately is not asked again.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        PermissionLimitManager.getInstance().savePermissionRequestTime(permissions, grantResults);
    }
}
