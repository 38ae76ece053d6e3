/*
 * Handles a launch URI that carries a debug-logger configuration. When Kanas allows QR debug
 * logging and the URI host is openloggerchannel, the JSON in the data query parameter is parsed
 * and applied to DebugLoggerManager. Every path, including the early return and any throwable,
 * ends by starting the main activity, clearing the intent and finishing, either directly or in the
 * finally block.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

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
        try {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            // Returning here does not end the flow: the finally block sees that the activity is
            // not finishing and still hands off to the main activity.
            if (!Kanas.get().getConfig().enableQrDebugLogger() || intent == null) {
                return;
            }
            Uri uri = intent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.toString()) && TextUtils.equals(LOGGER_CHANNEL_HOST, uri.getHost())) {
                final String dataJson = uri.getQueryParameter("data");
                try {
                    // Malformed JSON is caught and logged with the raw string, and the hand-off
                    // below still runs.
                    final DebugLoggerConfig logConfig = CommonUtils.GSON.fromJson(dataJson, DebugLoggerConfig.class);
                    Azeroth2.INSTANCE.getDebugger().d("Kanas", "DebugLoggerConfig: " + CommonUtils.GSON.toJson(logConfig));
                    DebugLoggerManager.getInstance().applyConfig(logConfig);
                } catch (JsonParseException e) {
                    Azeroth2.INSTANCE.getDebugger().e("Kanas", "扫码链接无效配置：" + dataJson);
                }
                AppUtils.startMainActivity(Azeroth2.INSTANCE.getAppContext());
                setIntent(null);
                finish();
                return;
            }
            AppUtils.startMainActivity(Azeroth2.INSTANCE.getAppContext());
            setIntent(null);
            finish();
        } catch (Throwable e) {
            // Any other throwable is logged through the Kanas logger instead of propagating.
            Kanas.get().getConfig().logger().logErrors(e);
        } finally {
            // Only a path that has not finished yet starts the main activity here.
            if (!isFinishing()) {
                AppUtils.startMainActivity(Azeroth2.INSTANCE.getAppContext());
                setIntent(null);
                finish();
            }
        }
    }

}
