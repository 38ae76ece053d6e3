/*
 * Starts the Kanas logging client once per process, then turns KanasLogData records into Kanas
 * events; element and task records also go to Firebase Analytics. A lazily created singleton holds
 * the state: the agent and console logger made in the constructor, a shared CommonParams and the
 * haveInit flag. init must finish before reportData does anything, because records that arrive
 * earlier are dropped. init reads report hosts from an asset properties file or from the
 * configured environment, starts Kanas, sends one launch event and installs KanasKwaiLogger as
 * Azeroth's logger.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.baseapi.AppManager;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class KanasManager {
    private static final String TAG = "KanasManager";
    private static final String CASUAL_HOST = "log-casual.example";
    private static final String HEAVY_HOST = "log-heavy.example";
    private static final String CASUAL = "casual";
    private static final String HEAVY = "heavy";
    private static final String KEY_HOSTS = "key_hosts";
    private static final String PROPERTIES_FILENAME = "kanas.properties";
    /**
     * Volatile, so that the double-checked locking in getInstance sees a fully constructed
     * manager.
     */
    private static volatile KanasManager instance;

    /**
     * Built once by getParams and shared by every element, task and page event.
     */
    private CommonParams mCommon;
    private IKanasLogger defaultLogger;
    private KanasAgent defaultAgent;
    /**
     * Set only at the very end of init, so an init that throws before that point leaves it false
     * and a later call starts over.
     */
    private boolean haveInit = false;
    //是否是第一次发送事件
    private boolean isFirst = true;

    public static KanasManager getInstance() {
        if (instance == null) {
            synchronized (KanasManager.class) {
                if (instance == null) {
                    instance = new KanasManager();
                }
            }
        }
        return instance;
    }


    /**
     * The agent and logger are created here, before any init, so defaultAgent and defaultLogger
     * are non-null whenever init or the report methods use them.
     */
    private KanasManager() {
        initDefaultAgent();
        initDefaultLogger();
    }

    public void init(Application context) {
        // Uses the default configuration and the built-in agent.
        init(context, KanasParamConfig.getDefault(), defaultAgent);
    }


    public void init(Application application, KanasParamConfig kanasParamBean) {
        init(application, kanasParamBean, defaultAgent);
    }

    public void init(Application context, KanasParamConfig kanasParamBean, KanasAgent kanasAgent) {
        defaultLogger.d(TAG,"kanas start init ......");
        // A repeat call returns here, and any different config or agent it passes is ignored.
        if (haveInit) {
            defaultLogger.d(TAG,"kanas have init");
            return;
        }

        if (context == null) {
            Log.e(TAG, "KanasManager init: context cannot null !!!");
            throw new NullPointerException("KanasManager init: context cannot null !!!");
        }
        // A null config is replaced by the default one.
        KanasParamConfig config = kanasParamBean;
        if (kanasParamBean == null) {
            config = KanasParamConfig.getDefault();
        }

        //初始化AZERO
        AzerothInit.init(context, config);

        // A non-null agent replaces the built-in one before it is handed to KanasConfig below, and
        // getDefaultAgent then returns it.
        if (kanasAgent != null) {
            defaultAgent = kanasAgent;
        }
        // getAssetConfigLines hands back an empty map when the file cannot be read, so a missing
        // asset leads to the environment-based hosts.
        Map<String, String> params = getAssetConfigLines(context, PROPERTIES_FILENAME);

        if (params == null) {
            params = new HashMap<>();
            defaultLogger.d(TAG, "未发现配置文件：" + PROPERTIES_FILENAME);
        }
        Properties properties = new Properties();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            properties.setProperty(entry.getKey(), entry.getValue());
        }

        // The key_hosts asset entry takes precedence over the environment; see createHost.
        String assetHosts = properties.getProperty(KEY_HOSTS);
        String env = config.getOverseaEnv();
        String[] host = createHost(assetHosts, env);
        // Kanas debug logging is on only when the configured log tag is loggable at DEBUG. The
        // report interval is set to 10000 ms.
        KanasConfig kanasConfig = KanasConfig.builder(context)
                // enableQrDebugLogger: 是否开启debug log
                .enableQrDebugLogger(Log.isLoggable(config.getLogTag(), Log.DEBUG))
                .allowDelayInitButLostSomeEvent(true)
                // showPageInfoView: 是否在界面上展示页面信息
                .showPageInfoView(false)
                .deviceId(config.getDeviceId())
                // oaid 固定为空
                .oaid(new Supplier<String>() {
                    @Override
                    public String get() {
                        return "";
                    }
                })
                // encryptLog: 如果为false，就由每个Log对象中的commonParam决定是否加密
                .encryptLog(false)
                // autoLaunchEvent: 是否自动采集启动事件
                .autoLaunchEvent(false)
                .platform(1)
                // 配置Kanas上报地址
                .hosts(Arrays.asList(host))
                //自己的abtest平台
                .agent(defaultAgent)
                .logReportIntervalMs(10000)
                .autoDeviceStatEvent(false)
                .autoAppListStatEvent(false)
                .autoWifiStatEvent(false)
                .build();
        // Kanas is started with this config before the launch event below is added.
        Kanas.get().startWithConfig(context, kanasConfig);

        //主动上报一次 app事件
        ClientStat.LaunchEvent event = new ClientStat.LaunchEvent();
        // autoLaunchEvent is off, so this manual cold launch with mode 1 is the launch event init
        // sends.
        event.cold = true;
        event.mode = 1;
        Kanas.get().addAppLaunchEvent(event);
        // From here on, events logged through Azeroth go through KanasKwaiLogger into this same
        // Kanas instance.
        Azeroth.get().setLogger(new KanasKwaiLogger());
        defaultLogger.d(TAG, "kanas init success ......");
        haveInit = true;
    }


    /**
     * A null logger is ignored and the current one is kept.
     */
    public void setLogger(IKanasLogger logger) {
        if (logger != null) {
            defaultLogger = logger;
        }
    }


    public void reportData(KanasLogData data) {
        // Records reported before init finishes are dropped, not queued.
        if (!haveInit) {
            defaultLogger.d("Kanas", "kanas not init...");
            return;
        }
        if (isFirst && Kanas.get().getConfig() != null) {
            defaultLogger.d("Kanas", "初始化完成：");
            isFirst = false;
        }

        KanasLogType kanasLogType = data.getKanasLogType();
        // Element and task records go to both Kanas and Firebase; page, launch and custom records
        // go to Kanas only.
        switch (kanasLogType) {
            case Element:
                sendElement(data);
                sendFirebaseLog(data);
                break;
            case TASK:
                sendTask(data);
                sendFirebaseLog(data);
                break;
            case PAGE:
                sendPage(data);
                break;
            case LAUNCH:
                sendLaunch(data);
                break;
            case CUSTOM:
                sendCustom(data);
                break;
            default:
                break;
        }

    }

    private void sendElement(KanasLogData data) {



        Element.Builder builder = Element.builder();
        // Element events share the common params from getParams, which set realtime to true. The
        // record's own realtime flag is also set on the builder.
        builder.commonParams(getParams()).action(data.getAction())
                .details(data.getDetails())
                .realtime(data.isRealTime())
                .params(data.getParams());

        Kanas.get().addElementShowEvent(builder.build());
        defaultLogger.d("Kanas", "元素事件：");
    }

    private void sendTask(KanasLogData data) {

        Task.Builder builder = Task.builder();
        builder.commonParams(getParams())
                .action(data.getAction())
                .details(data.getDetails())
                .realtime(data.isRealTime())
                .params(data.getParams())
                .operationType(data.getOperationType())
                .sessionId(data.getSessionId())
                .status(data.getStatus())
                .type(data.getType());

        Kanas.get().addTaskEvent(builder.build());
        defaultLogger.d("Kanas", "任务事件------：");
    }


    private void sendPage(KanasLogData data) {

        Page.Builder builder = Page.builder();
        builder.commonParams(getParams())
                .actionType(data.getActionType())
                .name(data.getName())
                .status(data.getStatus())
                .createDuration(data.getCreateTime())
                .params(data.getParams())
                .details(data.getDetails());
        // A page record becomes the current page in Kanas, not a separate event.
        Kanas.get().setCurrentPage(builder.build());
        defaultLogger.d("Kanas", "页面事件：");

    }

    private void sendLaunch(KanasLogData data) {


        // Only detail, mode and source are copied; unlike the launch event in init, cold is not
        // set here.
        ClientStat.LaunchEvent event = new ClientStat.LaunchEvent();
        event.detail = data.getDetails();
        event.mode = data.getMode();
        event.source = data.getSource();

        Kanas.get().addAppLaunchEvent(event);

        defaultLogger.d("Kanas", "启动事件：");
    }


    private void sendCustom(KanasLogData data) {
        Bundle bundle = data.getParams();

        // Each bundle entry becomes its own custom stat event, with its value turned into text by
        // String.valueOf. So an integer 3 is sent as "3" and a null value as "null". A null or
        // empty bundle sends nothing, but the debug line is still logged.
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                Kanas.get().addCustomStatEvent(key, String.valueOf(bundle.get(key)));
            }
        }
        defaultLogger.d("Kanas", "键值对：");
    }

    /**
     * 海外处理 .
     * @param data the data
     */
    private void sendFirebaseLog(KanasLogData data) {
        defaultLogger.d("Firebase", "海外事件" );
        // The record's action is used as the Firebase event name and its params bundle as the
        // event parameters, with the context taken from AppManager.
        FirebaseAnalytics.getInstance(AppManager.getInstance().getContext()).logEvent(data.getAction(),data.getParams());

    }



    public void unCaughtException(Thread thread, Throwable throwable) {
        // Records the crash as a Kanas exception event of type 1, using the one-line trace from
        // getCrashDetails.
        Kanas.get().addExceptionEvent(getCrashDetails(throwable), 1);
    }

    public KanasAgent getDefaultAgent() {
        return defaultAgent;
    }


    public CommonParams getParams() {
        // Built on first use and reused afterwards, so any later change to this object would
        // affect every event that follows.
        if (mCommon == null) {
            mCommon = CommonParams.builder()
                    .sdkName("ZT_GAME")
                    .subBiz("ZT_GAME")
                    .realtime(true)
                    .build();
        }

        return mCommon;
    }


    /**
     * A null throwable gives "". Otherwise every newline and tab in the printed trace becomes '#',
     * so "Error\n\tat A" turns into "Error##at A" and the trace fits on one line.
     */
    private static String getCrashDetails(Throwable ex) {
        if (ex == null) {
            return "";
        }
        StringWriter stringWriter = null;

        String details;
        try {
            stringWriter = new StringWriter();
            ex.printStackTrace(new PrintWriter(stringWriter));
            details = stringWriter.toString().replace('\n', '#').replace('\t', '#');
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return details;
    }

    /**
     * A non-empty asset value wins and is split on commas without trimming, so
     * "a.example,b.example" gives two hosts. Otherwise a "heavy" or "casual" environment picks a
     * single host. Any other environment, including null, falls through to the two built-in hosts.
     */
    private String[] createHost(String host, String env) {
        if (!TextUtils.isEmpty(host)) {
            defaultLogger.d("klog", "host: " + host);
            return host.split(",");

        } else {
            if (HEAVY.equals(env)) {
                host = HEAVY_HOST;
            } else if (CASUAL.equals(env)) {
                host = CASUAL_HOST;
            } else {
                host = "";
            }
            defaultLogger.d("klog", "host: " + host);
            // host can be empty here only when env matched neither name.
            if (!TextUtils.isEmpty(host)) {
                return host.split(",");
            } else {
                return new String[]{"log-default-1.example", "log-default-2.example"};
            }
        }
    }

    private void initDefaultAgent() {
        // The built-in agent supplies an empty A/B test map and a null location.
        defaultAgent = new KanasAgent() {
            @Override
            public Map<String, String> abTestConfig() {
                return new HashMap<>();
            }

            @Override
            public Location location() {
                return null;
            }
        };
    }

    private void initDefaultLogger() {
        // Forwards each level straight to android.util.Log with the given tag.
        defaultLogger = new IKanasLogger() {
            @Override
            public void v(String tag, String msg) {
                Log.v(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }
        };
    }

    /**
     * Parses key=value lines from an asset file: each line is trimmed and split on '=', and only
     * lines with exactly two parts are kept. So "a = b" stores a mapped to b, while "a=b=c" is
     * skipped; "a=" is skipped too, because split drops its trailing empty part. A later duplicate
     * key overwrites the earlier one. Any failure, such as a missing file, is logged and an empty
     * map is returned, and the finally block closes both readers even after a successful return.
     */
    public Map<String, String> getAssetConfigLines(Context context, String filename) {
        BufferedReader reader = null;
        InputStreamReader inputStreamWrapper = null;
        try {
            inputStreamWrapper = new InputStreamReader(context.getAssets().open(filename));
            reader = new BufferedReader(inputStreamWrapper);

            String line;
            Map<String, String> map = new HashMap<>();
            while ((line = reader.readLine()) != null) {
                String[] split = line.trim().split("=");
                if (split.length == 2) {
                    map.put(split[0].trim(), split[1].trim());
                }
            }
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
            defaultLogger.e(TAG, e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    defaultLogger.e(TAG, e.getMessage());
                }
            }

            if (inputStreamWrapper != null) {
                try {
                    inputStreamWrapper.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    defaultLogger.e(TAG, e.getMessage());
                }
            }
        }

        return new HashMap<>();

    }


}
