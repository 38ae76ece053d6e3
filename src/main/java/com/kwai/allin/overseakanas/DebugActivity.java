/*
 * Handles a deep link that applies a debug logger configuration, then sends the user on to the
 * app's main activity. The configuration is read as JSON from the "data" query parameter, and only
 * when QR debug logging is enabled and the link's host is openloggerchannel. Bad JSON and any
 * other throwable are logged, and the main activity is still launched.
 */
package com.kwai.allin.overseakanas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonParseException;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.debug.DebugLoggerConfig;
import com.kwai.kanas.debugger.DebugLoggerManager;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.skywalker.utils.AppUtils;
import com.kwai.middleware.skywalker.utils.TextUtils;

public class DebugActivity extends Activity {
    private static final String LOGGER_CHANNEL_HOST = "openloggerchannel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The finally block runs on every path, including the early return below, so this activity
        // always starts the main activity once, clears its intent and finishes.
        try {
            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            // Returning here still runs the finally block, which launches the main activity,
            // because finish() has not been called yet.
            if (!Kanas.get().getConfig().enableQrDebugLogger() || intent == null) {
                return;
            }

            Uri uri = intent.getData();
            // Any other host, or an empty or missing URI, takes the else branch and skips applying
            // a config.
            if (uri != null && !TextUtils.isEmpty(uri.toString()) && TextUtils.equals(LOGGER_CHANNEL_HOST, uri.getHost())) {
                String json = uri.getQueryParameter("data");
                try {
                    DebugLoggerConfig debugLoggerConfig = CommonUtils.GSON.fromJson(json, DebugLoggerConfig.class);
                    Azeroth2.INSTANCE.getDebugger().d("Kanas", "DebugLoggerConfig: " + CommonUtils.GSON.toJson(debugLoggerConfig));
                    DebugLoggerManager.getInstance().applyConfig(debugLoggerConfig);
                } catch (JsonParseException e) {
                    // Malformed JSON is only logged, and the code goes on to navigate normally.
                    Azeroth2.INSTANCE.getDebugger().e("Kanas", "扫码链接无效配置：" + json);
                }

                // 跳转至启动页面
                AppUtils.startMainActivity(Azeroth2.INSTANCE.getAppContext());
                setIntent(null);
                finish();
            } else {
                // 跳转至启动页面
                AppUtils.startMainActivity(Azeroth2.INSTANCE.getAppContext());
                setIntent(null);
                finish();
            }
        } catch (Throwable t) {
            // Catches everything, so a failure while parsing or launching reaches the finally
            // guard instead of crashing the activity.
            Kanas.get().getConfig().logger().logErrors(t);
        } finally {
            // 跳转至启动页面 最后的防护
            if (!isFinishing()) {
                AppUtils.startMainActivity(Azeroth2.INSTANCE.getAppContext());
                setIntent(null);
                finish();
            }
        }
    }
}
