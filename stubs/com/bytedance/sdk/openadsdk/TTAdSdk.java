// Stand-in for the second ad network's SDK (an ad service that cannot be had here): init
// succeeds for a non-empty app id and fails otherwise, and logs which.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Log.i("TTAdSdk", "init " + config.appId);
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "empty app id");
        } else {
            callback.success();
        }
    }
}
