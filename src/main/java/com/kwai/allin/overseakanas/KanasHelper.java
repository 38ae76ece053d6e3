/*
 * Starts Kanas analytics for the overseas build and forwards the SDK's LogData records to it.
 * overseainit must run first, and only in the main process. It loads kanas.properties asset lines,
 * resolves the report hosts, builds a config that uses ConfigKanas's agent, starts Kanas, records
 * a cold launch event and installs KanasKwaiLogger as the Azeroth logger. reportData then sends
 * each record by its LogType to the matching Kanas call. Element and task records are also logged
 * to Firebase Analytics. Page, task and element events share one lazily built CommonParams.
 */
package com.kwai.allin.overseakanas;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.log.model.LogType;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

@Deprecated
public class KanasHelper {
  private static final String KEY_API_SUCCESS_SAMPLE_RATIO = "key_api_success_sample_ratio";

  private static final String KEY_HOSTS = "key_hosts";
  private static final String KEY_LOG_REPORT_INTERVAL_MS = "key_log_report_interval_ms";

  private static final String KEY_ENCRYPT_LOG = "key_encrypt_log";
  private static final String KEY_AUTO_LAUNCH_EVENT = "key_auto_launch_event";

  private static final String KEY_DEBUG_MODE = "key_debug_mode";

  private static final String PROPERTIES_FILENAME = "kanas.properties";
  /**
   * Cleared on the first reportData call made after Kanas has a config, so the "init done" debug
   * line is printed once.
   */
  private static boolean isFirst = true;

  public static void overseainit() {
    Application app = GlobalData.getContext();
    // Other processes return before any Kanas setup happens.
    if (!AllInSdkUtil.isMainProcess(app)) {
      Flog.d("klog", "only main process init kanas......");
      return;
    }

    // 读取配置文件
    Map<String, String> configLines = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), PROPERTIES_FILENAME);
    // A missing asset gives null. An empty map keeps the code below working and makes host lookup
    // fall back past key_hosts.
    if (configLines == null) {
      configLines = new HashMap<>();
      Flog.d("klog", "未发现配置文件：" + PROPERTIES_FILENAME);
    }

    Properties properties = new Properties();
    for (Map.Entry<String, String> entry : configLines.entrySet()) {
      properties.setProperty(entry.getKey(), entry.getValue());
    }

    String[] hosts = createHost(properties.getProperty(KEY_HOSTS));
    Flog.d("klog", "oversea start init ......");

    // The QR debug logger is on only when the "All_" log tag is loggable at DEBUG. The oaid
    // supplier always returns an empty string. The report interval is 10 * 1000 = 10000 ms. The
    // automatic launch, device, app list and wifi stat events are off, and a launch event is added
    // by hand below.
    KanasConfig config = KanasConfig.builder(app)
            .enableQrDebugLogger(Log.isLoggable("All_", android.util.Log.DEBUG))
            .allowDelayInitButLostSomeEvent(true)
            .showPageInfoView(false)
            .deviceId(DataUtil.getDeviceId())
            .oaid(new Supplier<String>() {
              /**
               * Gets a result.
               *
               * @return a result
               */
              @Override
              public String get() {
                return "";
              }
            })
            .encryptLog(false)
            .deviceId(DataUtil.getDeviceId())
            .autoLaunchEvent(false)
            .platform(1)
            .hosts(Arrays.asList(hosts))
            .agent(ConfigKanas.getAgent())
            .logReportIntervalMs(10 * 1000)
            .autoDeviceStatEvent(false)
            .autoAppListStatEvent(false)
            .autoWifiStatEvent(false)
            .build();

    // Must come before addAppLaunchEvent and before any reportData call, so that Kanas has a
    // config when events arrive.
    Kanas.get().startWithConfig(app, config);

    // 添加启动事件
    ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
    // Because autoLaunchEvent is false, this cold launch (mode 1) is the only launch event
    // recorded on start-up.
    launchEvent.cold = true;
    launchEvent.mode = 1;
    Kanas.get().addAppLaunchEvent(launchEvent);
    // Routes logging calls made through Azeroth into Kanas by way of KanasKwaiLogger.
    Azeroth.get().setLogger(new KanasKwaiLogger());

    Flog.d("klog", "init success ......");

  }

  /**
   * Hosts are chosen in this order: the key_hosts property, then GlobalData.getOverseaKanasHost(),
   * then the two built-in hosts. Splitting on commas does not trim, so "a.example, b.example"
   * yields "a.example" and " b.example", the second with a leading space. A trailing comma adds no
   * empty entry.
   */
  private static String[] createHost(String property) {
    String[] hosts;
    if (!TextUtils.isEmpty(property)) {
      Flog.d("klog", "host: " + property);
      hosts = property.split(",");
    } else {
      String server_host = GlobalData.getOverseaKanasHost();
      Flog.d("klog", "host: " + server_host);
      if (!TextUtils.isEmpty(server_host)) {
        hosts = server_host.split(",");
      } else {
        hosts = new String[]{"logs.primary.example", "logs.backup.example"};
      }
    }
    return hosts;
  }

  /**
   * Has the shape of an uncaught-exception handler. The thread is ignored, and the flattened stack
   * trace is sent with exception type 1.
   */
  public static void unCaughtException(Thread t, Throwable e) {
    Kanas.get().addExceptionEvent(getCrashDetails(e), 1);
  }

  /**
   * A null throwable gives "". Newlines and tabs become '#', so "X: msg\n\tat a.b()" is sent as
   * "X: msg##at a.b()" on one line.
   */
  private static String getCrashDetails(Throwable throwable) {
    if (throwable == null) {
      return "";
    }
    StringWriter stringWriter = null;
    try {
      stringWriter = new StringWriter();
      PrintWriter writer = new PrintWriter(stringWriter);
      throwable.printStackTrace(writer);
      return stringWriter.toString().replace('\n', '#').replace('\t', '#');
    } finally {
      if (stringWriter != null) {
        try {
          stringWriter.close();
        } catch (IOException ioException) {
          ioException.printStackTrace();
        }
      }
    }
  }



  private static CommonParams mCommon;
  /**
   * Built on first use and reused afterwards. sdkName and subBiz are both "ZT_GAME_OVERSEA" and
   * realtime is true.
   */
  public static CommonParams getParams(){
    if (mCommon==null){
      mCommon=  CommonParams.builder().sdkName("ZT_GAME_OVERSEA")
              .subBiz("ZT_GAME_OVERSEA")
              .realtime(true)
              .build();
    }
    return mCommon;
  }

  /**
   * A record whose LogType matches none of the branches is dropped without a log line.
   */
  public static void reportData(LogData logData){
    if (isFirst && Kanas.get().getConfig()!=null){
      Flog.d("Kanas","海外初始化完成：");
      isFirst=false;
    }
    LogType kanasType = logData.getKanasType();
    if (kanasType==LogType.Element){
      sendElement(logData);
      // Only element and task records go to Firebase, with the record's action as the event name
      // and its params bundle as the parameters.
      setFirebaseLog(logData);
      Flog.d("Kanas","元素事件：");
    }else if (kanasType==LogType.TASK){
      sendTask(logData);
      setFirebaseLog(logData);
      Flog.d("Kanas","任务事件：");
    }else if (kanasType==LogType.PAGE){
      sendPage(logData);
      Flog.d("Kanas","页面事件：");
    }else if (kanasType == LogType.LAUNCH){
      sendLaunch(logData);
      Flog.d("Kanas","启动事件：");
    }else if (kanasType==LogType.CUSTOM){
      sendCustom(logData);
      Flog.d("Kanas","键值对：");
    }
  }



  /**
   * Each bundle entry becomes its own custom stat event. For example, {level=3, mode=pvp} yields
   * "level"->"3" and "mode"->"pvp", and a null value is sent as "null". A null or empty bundle
   * sends nothing.
   */
  private static void sendCustom(LogData logData) {
    Bundle params = logData.getParams();
    if (params!=null && params.size()>0){
      Set<String> keySet = params.keySet();
      for (String key : keySet) {
        Kanas.get().addCustomStatEvent(key,String.valueOf(params.get(key)));
      }
    }
  }

  /**
   * Sets the page as Kanas's current page instead of adding an event. The record's create time is
   * passed as createDuration.
   */
  private static void sendPage(LogData logData) {
    Page.Builder builder = Page.builder();
    builder.commonParams(getParams())
            .actionType(logData.getActionType())
            .name(logData.getName())
            .status(logData.getStatus())
            .createDuration(logData.getCreateTime())
            .params(logData.getParams())
            .details(logData.getDetails());
    Kanas.get().setCurrentPage(builder.build());
  }

  /**
   * The realtime flag comes from the record itself, alongside the shared CommonParams that set
   * realtime true.
   */
  private static void sendTask(LogData logData) {
    Task.Builder builder = Task.builder();
    builder.commonParams(getParams())
            .action(logData.getAction())
            .details(logData.getDetails())
            .realtime(logData.isRealTime())
            .params(logData.getParams())
            .operationType(logData.getOperationType())
            .sessionId(logData.getSessionId())
            .status(logData.getStatus())
            .type(logData.getType())
    ;
    Kanas.get().addTaskEvent(builder.build());
    Flog.d("Kanas","任务事件------："+"");
  }

  private static void setFirebaseLog(LogData logData){
    // 初始化 Firebase
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(GlobalData.getContext());
    String action = logData.getAction();
    Bundle params = logData.getParams();
    firebaseAnalytics.logEvent(action,params);
  }

  /**
   * Element records are reported as element-show events.
   */
  private static void sendElement(LogData logData) {
    Element.Builder elementBuilder = Element.builder();
    elementBuilder.commonParams(getParams())
            .action(logData.getAction())
            .details(logData.getDetails())
            .realtime(logData.isRealTime())
            .params(logData.getParams())
    ;
    Kanas.get().addElementShowEvent(elementBuilder.build());
  }

  /**
   * Unlike the event in overseainit, the cold flag is not set here. Mode, source and details come
   * from the record.
   */
  private static void sendLaunch(LogData logData) {
    ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
    launchEvent.detail = logData.getDetails();
    launchEvent.mode = logData.getMode();
    launchEvent.source = logData.getSource();
    Kanas.get().addAppLaunchEvent(launchEvent);

  }

  public static void disableAutoPageView() {
    Kanas.get().disableAutoPageView();
  }

  public static void ApiTest(){
  }
}
