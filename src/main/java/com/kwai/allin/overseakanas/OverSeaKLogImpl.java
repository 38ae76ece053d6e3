/*
 * Bridges the host logging interface onto KanasManager. onAppCreate installs a logger that
 * forwards Kanas's own messages to Flog, builds a KanasParamConfig and initialises Kanas. After
 * that, report turns each LogData into a KanasLogData and hands it to the same KanasManager
 * singleton. Uncaught exceptions pass straight through to Kanas. The pay, login, custom and
 * SDK-init hooks do nothing.
 */
package com.kwai.allin.overseakanas;

import android.app.Application;
import android.text.TextUtils;

import com.kwai.baseapi.AppManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.sdk.allin.baseoversea.kanas.IKanasLogger;
import com.kwai.sdk.allin.baseoversea.kanas.KanasLogData;
import com.kwai.sdk.allin.baseoversea.kanas.KanasLogType;
import com.kwai.sdk.allin.baseoversea.kanas.KanasManager;
import com.kwai.sdk.allin.baseoversea.kanas.KanasParamConfig;

import java.util.Map;

public class OverSeaKLogImpl implements ILog {

    @Override
    public void onAppCreate(Application application, String param) {
        // Route Kanas internal logs through Flog
        KanasManager.getInstance().setLogger(new IKanasLogger() {
            @Override
            public void v(String tag, String msg) {
                Flog.v(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Flog.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Flog.d(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Flog.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Flog.e(tag, msg);
            }
        });
        // The app id comes from the current parasitic app in MultiGame, not a fixed value, and the
        // log tag is set to "All_".
        KanasParamConfig config = new KanasParamConfig();
        config.setAppId(MultiGame.getInstance().getCurrentParasiticAppId());
        config.setLogTag("All_");

        // A missing or empty oversea_env property falls back to "casual", so Kanas is always given
        // a non-empty environment.
        String env = GlobalData.getPropertieByKey("oversea_env", "");
        if (TextUtils.isEmpty(env)) {
            env = "casual";
        }
        Flog.d("Kanas", "oversea_env:" + env);
        config.setOverseaEnv(env);
        // The device id is supplied through a listener, so DataUtil is asked for it on each
        // getDeviceId call rather than once at init time.
        config.setPrivacyListener(new KanasParamConfig.KanasPrivacyListener() {
            @Override
            public String getDeviceId() {
                return DataUtil.getDeviceId();
            }
        });
        // Init runs last, after the logger and every config field above are set.
        KanasManager.getInstance().init(application, config, ConfigKanas.getAgent());
    }

    @Override
    public void initSdk(boolean enable) {
    }

    @Override
    public void onLogin(String openId) {
    }

    @Override
    public void report(IReportData data) {
        // Only LogData is accepted; any other IReportData, including null, throws
        // IllegalArgumentException.
        if (data instanceof LogData) {
            LogData entity = (LogData) data;
            // The gaid value is written into the entity's own params before conversion, and
            // changeData then hands those params on as the Kanas params.
            entity.getParams().putString("gaid", AppManager.getInstance().getGaId());
            KanasManager.getInstance().reportData(changeData(entity));
        } else {
            throw new IllegalArgumentException("report data should be LogData");
        }
    }

    @Override
    public void logException(Thread thread, Throwable throwable) {
        KanasManager.getInstance().unCaughtException(thread, throwable);
    }

    @Override
    public void logPay(String channel, Map<String, String> orderMap) {
    }

    @Override
    public void logLogin(String eventName, Map<String, String> loginMap) {
    }

    @Override
    public void logCustom(String eventName, Map<String, String> paramsMap) {
    }

    @Override
    public int getMinSupport() {
        return 16;
    }

    /**
     * Copies a LogData field by field into a new KanasLogData, mapping the kanas type by name onto
     * KanasLogType. A type outside the five listed cases matches no branch, so the log type keeps
     * whatever value a new KanasLogData starts with. All remaining fields are copied unchanged,
     * whatever the type.
     */
    private KanasLogData changeData(LogData data) {
        KanasLogData kanasLogData = new KanasLogData();
        switch (data.getKanasType()) {
            case Element:
                kanasLogData.setKanasLogType(KanasLogType.Element);
                break;
            case TASK:
                kanasLogData.setKanasLogType(KanasLogType.TASK);
                break;
            case PAGE:
                kanasLogData.setKanasLogType(KanasLogType.PAGE);
                break;
            case LAUNCH:
                kanasLogData.setKanasLogType(KanasLogType.LAUNCH);
                break;
            case CUSTOM:
                kanasLogData.setKanasLogType(KanasLogType.CUSTOM);
                break;
        }
        kanasLogData.setAction(data.getAction());
        kanasLogData.setParams(data.getParams());
        kanasLogData.setDetails(data.getDetails());
        kanasLogData.setSubBiz(data.getSubBiz());
        kanasLogData.setRealTime(data.isRealTime());
        kanasLogData.setType(data.getType());
        kanasLogData.setStatus(data.getStatus());
        kanasLogData.setOperationType(data.getOperationType());
        kanasLogData.setSessionId(data.getSessionId());
        kanasLogData.setCreateTime(data.getCreateTime());
        kanasLogData.setName(data.getName());
        kanasLogData.setActionType(data.getActionType());
        kanasLogData.setMode(data.getMode());
        kanasLogData.setSource(data.getSource());
        return kanasLogData;
    }
}
