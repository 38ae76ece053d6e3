/*
 * Exposes the SDK's public API as one facade implementing ISDKClient, and forwards most calls to
 * singleton dispatchers, plugins and managers. The host app must call onAppAttachBaseContext, then
 * onAppCreate, then init. The first two each check whether the oversea privacy agreement is
 * accepted: if so they run setupBaseContext or initAfterPrivacy at once, otherwise they register
 * listeners that run those steps later. Two static fields, channelName and channelSdkVersion, are
 * shared by every instance and are filled from the ISdk plugin. Calls such as login, logoff, pay
 * and cash first run checkInitialized, so they throw until a context has been stored.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.allin.sdk.communitywrapper.bridge.CommunityBridge;
import com.kwai.allin.sdk.communitywrapper.bridge.CommunitySwitchBridge;
import com.kwai.baseapi.AppManager;
import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AllInServer;
import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.FeaturesListType;
import com.kwai.common.GlobalData;
import com.kwai.common.IApplicationListener;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.download.CDNDownloadTask;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.KwaiMonitorEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.internal.log.LogTask;
import com.kwai.common.internal.manager.CheckManager;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.monitor.MonitorHelper;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.AllInWebViewActivity;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.internal.web.bridge.AccountManagerBridge;
import com.kwai.common.internal.web.bridge.CertificationBridge;
import com.kwai.common.mock.login.request.TimeConvertRequest;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.SdkDataLoader;
import com.kwai.common.plugins.interfaces.ICustomPlugin;
import com.kwai.common.plugins.interfaces.ICustomUI;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiCashDispatcher;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.quickjump.GameJumpManager;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameBindInfoImpl;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.common.user.gift.KwaiGiftManager;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.FileUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.ISDKClient;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;
import com.kwai.opensdk.allin.internal.task.AzerothInit;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;
import com.kwai.opensdk.kwaigame.client.feedback.bridge.CustomServiceBridge;
import com.kwai.opensdk.kwaigame.client.feedback.bridge.CustomServiceSwitchBridge;
import com.kwai.opensdk.kwaigame.internal.multidex.MultiDex;
import com.kwai.opensdk.kwaigame.internal.task.UpdateTask;
import com.kwai.qrcode.QRCodeManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Allin-SDK implementation class, all external exposure interfaces are placed here
 */
@NeedCheck
public class AllInSdkClientImpl implements ISDKClient {

  /**
   * Shared channel name. initChannelSdk and getChannel fill it from the ISdk plugin, and
   * onAppCreate falls back to "oversea" when it is still empty. reportInitResult treats an empty
   * value as a channel init failure, and the UI login passes true to the dispatcher unless this
   * equals "google".
   */
  private static String channelName;

  /**
   * Cache for the channel SDK version. getChannelSdkVersion fills it lazily from the ISdk plugin.
   */
  private static String channelSdkVersion;

  // Receives the init permission result on the main thread
  private Handler mainHandler = new MainThreadHandler(this, Looper.getMainLooper());

  /**
   * Guards the account, pay, cash and exit calls. The context is stored by onAppAttachBaseContext
   * and onAppCreate, so calling these before either one throws IllegalStateException instead of
   * failing later inside a dispatcher.
   */
  private void checkInitialized() {
    if (GlobalData.getContext() == null) {
      Flog.e("checkInit", "login cancel,  allin sdk not init");
      throw new IllegalStateException("login cancel,  allin sdk not init");
    }
    Flog.d("checkInit", "check success");
  }

  /**
   * Initialize the Allin SDK with a cloud run mode listener
   *
   * @param isDebug       Whether to start the test environment
   * @param sdkListener   Initialize callback interface
   * @param cloudRunModeListener cloud game callback interface
   * @param client_pkg_id client_pkg_id
   * @param abilities     SDK function that needs to be initialized
   */
  @Override
  public void init(boolean isDebug, AllInInitListener sdkListener, AllInCloudRunModeListener cloudRunModeListener,
      String client_pkg_id, int[] abilities) {
    // The cloud-run listener is registered before the normal init runs, so it is already in place
    // when init starts the plugins.
    CloudRunMode.setCloudRunModeListener(cloudRunModeListener);
    init(isDebug, sdkListener, client_pkg_id, abilities);
  }

  @ForCheck(function = "init", current = "init", next = "init_success", expect = "init_success", model = "初始化")
  @Override
  public void init(boolean isDebug, AllInInitListener sdkListener, String clientPkgId, int[] abilities) {
    Check.write(
        "{\"next\":[\"init_success\"],\"expect\":[\"init_success\"],\"current\":\"init\","
            + "\"_method\":\"init\",\"function\":\"init\",\"model\":\"初始化\"}");
    // An empty package id is replaced by the application info name. This reads GlobalData's
    // context before the context null check further down, so the application hooks must have
    // stored a context before init is called.
    if (TextUtils.isEmpty(clientPkgId)) {
      clientPkgId = GlobalData.getContext().getApplicationInfo().name;
    }
    // A null or empty ability list becomes an empty array, so reportInitResult checks no abilities
    // and goes straight to the channel and version checks.
    if (abilities == null || abilities.length <= 0) {
      abilities = new int[0];
    }

    KwaiGameConstant.DEBUG = isDebug;

    Flog.d("check-allin", "call init");
    // This is the most recent activity known to ActivityLifeCycleManager, which
    // onAppAttachBaseContext registers. It is null if no activity has been created yet, and it is
    // passed on to initMain and to the privacy dialog as is.
    Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
    KwaiGameSDK.initMain(activity);
    GlobalData.initMain(clientPkgId);

    // The privacy dialog is shown on every init until the agreement has been accepted. init goes
    // on without waiting for the user's answer.
    if (!PermissionRemindManager.getInstance().getOverseaPrivacyState(activity)) {
      PermissionRemindManager.getInstance().showOverseaPrivacyDialog(activity);
    }

    // The listener is checked only after initMain and the privacy dialog have already run, so a
    // null listener throws after those side effects have happened.
    if (sdkListener == null) {
      Flog.d("init", "init fail:allInSdkListener is null");
      throw new IllegalArgumentException("AllInSdkListener can not be null");
    }
    // The app id comes from the kwai_app_id property that onAppCreate stores. If it is empty, init
    // reports error 3004 and returns early, so the listener is never stored, no plugin is
    // initialized, TaskDespatchManager.onInitSuccess never runs and no JS bridge is registered.
    if (TextUtils.isEmpty(CommonConfig.getInstance().getAppId())) {
      sdkListener.onError(3004, "AppId is empty");
      return;
    }
    // The listener is stored globally. reportInitResult and the null-context branch report through
    // GlobalData, not through the parameter.
    GlobalData.setAllInSdkListener(sdkListener);
    if (GlobalData.getContext() != null) {
      // Initialize the user plugin
      KwaiUserDispatcher.getInstance().init();
      ISdk sdkPlugin = PluginsManager.getInstance().getPluginInstance(ISdk.class);
      boolean checkResult = true;
      // isPermissionCheckEnabled always returns false, so checkResult stays true. With a context
      // present, the ISdk plugin and every IPlugin are therefore initialized on each call.
      if (isPermissionCheckEnabled()) {
        checkResult = checkPermissions();
      }
      // When the permission check is on and fails, plugin init is skipped here. checkPermissions
      // has already requested the missing permissions with the INIT_PERMISSION code, and
      // onRequestPermissionsResult later posts to mainHandler. reportInitResult still runs in both
      // cases.
      if (checkResult) {
        if (sdkPlugin != null) {
          sdkPlugin.onInit();
        }
        // Call back related initialization
        List<IPlugin> plugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
        // Each IPlugin gets onInitWithActivity only after the ISdk plugin's onInit, so channel
        // setup comes first.
        if (plugins.size() > 0) {
          for (IPlugin plugin : plugins) {
            plugin.onInitWithActivity();
          }
        }
      }
      // Check initialization status
      reportInitResult(abilities);
    } else {
      // Without an application context no plugin is touched, and error 1002 goes to the listener
      // stored just above.
      Flog.d("init", "init fail:Application in null");
      GlobalData.getAllInSdkListener().onError(1002, "Application in null");
    }

    // This runs after both the success and the error branches above. Only the empty-app-id return
    // skips it.
    TaskDespatchManager.onInitSuccess();

    // A long toast warns whenever any of the user, pay or push test flags is set, whatever the
    // debug argument was.
    if (KwaiGameConstant.isUserTest || KwaiGameConstant.isPayTest || KwaiGameConstant.isPushTest) {
      Toast.makeText(GlobalData.getContext(), "当前处于测试环境，请在发布前改为正式!!!!!!", Toast.LENGTH_LONG)
          .show();
    }
    // Every init call builds a new bridge manager and registers the same six JS bridges for web
    // pages: account manager, certification, custom service and community.
    WebViewJsBridgeProxyManager bridgeProxyManager = new WebViewJsBridgeProxyManager();
    bridgeProxyManager.registerJSBridge(new AccountManagerBridge());
    bridgeProxyManager.registerJSBridge(new CertificationBridge());
    bridgeProxyManager.registerJSBridge(new CustomServiceSwitchBridge());
    bridgeProxyManager.registerJSBridge(new CommunityBridge());
    bridgeProxyManager.registerJSBridge(new CommunitySwitchBridge());
    bridgeProxyManager.registerJSBridge(new CustomServiceBridge());
  }

  /*
   * Reports the init result for the requested abilities and checks the manifest SDK version
   * */
  private void reportInitResult(int[] abilities) {
    // Collects the ability codes that failed, separated by spaces. For example, abilities {1, 2,
    // 5} with pay unsupported gives "2 5 " here, which is trimmed to "2 5" in the error message.
    StringBuilder uninit = new StringBuilder();
    if (abilities != null && abilities.length > 0) {
      // The int array is boxed to Integer in this loop. The == comparisons with int literals below
      // unbox it, so the values are compared, not the references.
      for (Integer type : abilities) {
        // Code 1 is checked against user dispatcher support, code 2 against the pay method and
        // code 3 against an ILog plugin. Any other code is always counted as failed.
        if (type == 1) {
          if (!KwaiUserDispatcher.getInstance().isSupport("")) {
            uninit.append(type).append(" ");
          }
        } else if (type == 2) {
          if (!KwaiPayDispatcher.getInstance().isMethodSupport("pay")) {
            uninit.append(type).append(" ");
          }
        } else if (type == 3) {
          ILog log = (ILog) PluginsManager.getInstance().getPluginInstance(ILog.class);
          if (log == null) {
            uninit.append(type).append(" ");
          }
        } else {
          uninit.append(type).append(" ");
        }
      }
    }
    // This reads the ALLIN_VERSION_NAME meta-data from the manifest. It is used only when every
    // ability and the channel check pass.
    String metaDataSdkVersion = AllInSdkUtil.getMetaDataByKey("ALLIN_VERSION_NAME");

    // The result is chosen in this order: failed abilities, then an empty channel, then the
    // manifest version, then success. Only the first matching case reports, so a plugin failure
    // hides a missing channel.
    if (uninit.length() > 0) {
      GlobalData.getAllInSdkListener().onError(1002,
          "The following plugs initialization failed:[" + uninit.toString().trim() + "]");
    } else if (TextUtils.isEmpty(channelName)) {
      GlobalData.getAllInSdkListener().onError(1002, "Channel SDK init fail");
    } else {
      // Absent meta-data skips the version check. A manifest value other than 1.25.102 throws a
      // RuntimeException to the caller instead of calling onError, so onSuccess never fires.
      if (!TextUtils.isEmpty(metaDataSdkVersion) && !metaDataSdkVersion.equals("1.25.102")) {
        throw new RuntimeException(
            "The current SDK version is 1.25.102, but the Android Manifest version is "
                + metaDataSdkVersion + ".\nPlease add the following data to AndroidManifest:\n"
                + "<meta-data " + "android:name=\"ALLIN_VERSION_NAME\" android:value=\"1.25.102\"/>");
      }
      // On success the listener receives the channel name, which at least equals the "oversea"
      // fallback when no plugin channel was set.
      GlobalData.getAllInSdkListener().onSuccess(channelName);
    }
  }

  // Verify that kwai_app_id exists
  private void checkAppIdProperty() {
    // Called from initAfterPrivacy. A missing kwai_app_id property stops initialization there with
    // a RuntimeException.
    String appId = GlobalData.getPropertieByKey("kwai_app_id", "");
    if (TextUtils.isEmpty(appId)) {
      throw new RuntimeException("kwai_app_id is null,please set before Application -> onCreate() ");
    }
  }

  // Runtime permission check before plugin init is switched off
  private boolean isPermissionCheckEnabled() {
    // A constant false, so init never calls checkPermissions itself.
    return false;
  }

  /**
   * Enter the user account management interface
   */
  @Override
  public void showAccountManager() {
    // A null type makes navigateToAccountView send "default" as the user type.
    navigateToAccountView((UserType.Login) null);
  }

  @Override
  public boolean checkQuickJumpEnable(String pageName) {
    return GameJumpManager.getInstance().checkQuickJumpEnable(pageName);
  }

  @Override
  public void quickJump(String pageName, boolean jumpHome, QuickJumpListener quickJumpListener) {
    GameJumpManager.getInstance().quickJump(pageName, jumpHome, quickJumpListener);
  }

  /**
   * Returns false when there is no activity to request from. Below API 23 it returns true, because
   * there are no runtime permissions to check. From API 23 on, it checks five fixed permissions.
   */
  public static boolean checkPermissions() {
    Flog.d("permission", "check");
    Activity curActivity = ActivityLifeCycleManager.getInstance().getLastActivity();
    if (curActivity == null) {
      Flog.d("permission", "activity is null");
      return false;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    String[] permissions = new String[] {
        "android.permission.INTERNET",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.ACCESS_NETWORK_STATE",
        "android.permission.ACCESS_WIFI_STATE"
    };
    // Only the missing permissions are collected, so the request below never asks again for ones
    // already granted.
    List<String> unPermissions = new ArrayList<>(permissions.length);
    for (String permission : permissions) {
      if (!PermissionUtil.checkPermission(permission)) {
        unPermissions.add(permission);
      }
    }
    // Requests the missing permissions with the INIT_PERMISSION code and returns false right away.
    // The user's answer arrives later through onRequestPermissionsResult.
    if (unPermissions.size() > 0) {
      Flog.d("perimission", "not have:" + unPermissions.toString());
      PermissionUtil.requestPermissions(curActivity, unPermissions.toArray(new String[unPermissions
              .size()]),
          PermissionUtil.PermissionType.INIT_PERMISSION);
      return false;
    }

    return true;
  }

  @Override
  public String getChannel() {
    // The cached name is reused once it is valid. Otherwise the ISdk plugin is asked each time,
    // and the name stays null or empty when there is no plugin.
    if (NoneUtil.isValidString(channelName)) {
      return channelName;
    }
    ISdk sdkPlugin = PluginsManager.getInstance().getPluginInstance(ISdk.class);
    if (sdkPlugin != null) {
      channelName = sdkPlugin.getChannel();
    }
    return channelName;
  }

  @Override
  public String getChannelSdkVersion() {
    // Without a plugin this returns "" and caches nothing, so a plugin that shows up later is
    // still asked on the next call.
    if (!TextUtils.isEmpty(channelSdkVersion)) {
      return channelSdkVersion;
    }
    ISdk sdkPlugin = PluginsManager.getInstance().getPluginInstance(ISdk.class);
    if (sdkPlugin != null) {
      channelSdkVersion = sdkPlugin.getVersion();
    } else {
      return "";
    }
    return channelSdkVersion;
  }

  @Override
  public void getCurrentUTCTime(TimeConvertListener timeConvertListener) {
    // The time request is subscribed with an observer that holds both this client and the
    // listener, and the observer delivers the result to the listener.
    KwaiHttp.ins().create(TimeConvertRequest.class).requestTimeConvert()
        .subscribe(new TimeConvertObserver(this, timeConvertListener));
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    Flog.d("check-allin", "call onActivityResult");
    // Forwards the activity result to every lifecycle listener registered in GlobalData, in the
    // order they were registered.
    for (ActivityLifeCycleListener cycleListener : GlobalData.getActivityLifeCycleListener()) {
      cycleListener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  @Override
  public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    Flog.d("check-allin", "call onConfigurationChanged");
    for (ActivityLifeCycleListener cycleListener : GlobalData.getActivityLifeCycleListener()) {
      cycleListener.onConfigurationChanged(activity, newConfig);
    }
  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {
    Flog.d("check-allin", "call onNewIntent");
    // Cloud-run mode sees the new intent before the generic lifecycle listeners do.
    CloudRunMode.onNewIntent(activity, intent);
    for (ActivityLifeCycleListener cycleListener : GlobalData.getActivityLifeCycleListener()) {
      cycleListener.onNewIntent(activity, intent);
    }
  }

  @Override
  public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
      int[] grantResults) {
    Flog.d("check-allin", "call onRequestPermissionsResult");

    // Only the init permission request code posts to the main-thread handler. Every request code,
    // that one included, still goes on to the user dispatcher and the lifecycle listeners.
    if (requestCode == PermissionUtil.PermissionType.INIT_PERMISSION.getRequestCode()) {
      mainHandler.sendEmptyMessage(100);
    }
    KwaiUserDispatcher.getInstance()
        .onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    for (ActivityLifeCycleListener cycleListener : GlobalData.getActivityLifeCycleListener()) {
      cycleListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    // The request time is stored after all the listeners have run, together with the grant
    // results.
    PermissionLimitManager.getInstance().savePermissionRequestTime(permissions, grantResults);
  }

  /**
   * Login with UI
   *
   * @param userListener allin authorization login notification interface
   */
  @Override
  @ForCheck(function = "login_with_ui", current = "login", next = {"call_channel_login", "parse_result"},
      expect = "login_success", model = "登录")
  public void login(AllInUserListener userListener) {
    Check.write(
        "{\"next\":[\"call_channel_login\",\"parse_result\"],\"expect\":[\"login_success\"],"
            + "\"current\":\"login\",\"_method\":\"login\",\"function\":\"login_with_ui\",\"model\":\"登录\"}");
    // The click is logged before checkInitialized, so it is recorded even when the SDK is not
    // initialized and the call throws.
    Statics.logLoginClickWithUI();
    checkInitialized();
    // The third argument is true unless the channel is "google", and no login type is passed.
    KwaiUserDispatcher.getInstance()
        .login(userListener, null, !"google".equals(channelName));
  }

  /**
   * Enter account management implementation
   *
   * @param userType customer type
   */
  @Override
  public void bindUserAccount(UserType.Login userType) {
    // A null type only logs and returns. showAccountManager is the path that sends null on purpose
    // to get the default view.
    if (userType == null) {
      Flog.e("AllInSDKClient", "bindUserAccount->user type is null......");
      return;
    }
    navigateToAccountView(userType);
  }

  /**
   * Navigate to the account manager view for the given account type.
   * Returns without navigating when the game id or game token is missing.
   *
   * @param userType account type, or null for the default view
   */
  private void navigateToAccountView(UserType.Login userType) {
    Flog.e("AllInSDKClient", "navigateToAccountView->user type is " + userType);
    // Both the game id and the game token must be present, meaning a logged-in user. Otherwise
    // nothing is opened and no callback fires.
    String gameId = KwaiUserDispatcher.getInstance().getGameId();
    if (TextUtils.isEmpty(gameId)) {
      Flog.e("AllInSDKClient", "showAccountManager->gameId is empty.");
      return;
    }
    String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
    if (TextUtils.isEmpty(gameToken)) {
      Flog.e("AllInSDKClient", "showAccountManager->gameToken is empty.");
      return;
    }

    // The account manager view is requested through the router with the game id, the token and a
    // user type set just below.
    KwaiRouter.RouterOperator operator = KwaiRouter.getInstance()
        .get(KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER)
        .with("game_id", gameId)
        .with("game_token", gameToken);
    if (userType != null) {
      operator.with("user_type", userType.name());
    } else {
      operator.with("user_type", "default");
    }
    // The router result is handled by a callback that holds this client.
    operator.request(new RouterCallback(AllInSdkClientImpl.this));
  }

  /**
   * Whether there is an account management portal
   *
   * @return true have
   */
  @Override
  public boolean isAccountManagerSupport() {
    // Support needs a logged-in id and token and a channel equal to "ks". getChannel is called
    // twice here and may ask the ISdk plugin each time.
    String gameId = KwaiUserDispatcher.getInstance().getGameId();
    String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
    return !TextUtils.isEmpty(gameId) && !TextUtils
        .isEmpty(gameToken) && !TextUtils.isEmpty(getChannel()) && (getChannel()
        .equals("ks"));
  }

  /**
   * Login with the given login type
   *
   * @param userListener login listener
   * @param loginType    login type
   * @return the result of the user dispatcher
   */
  @Override
  @ForCheck(function = "login_with_ui", current = "login", next = {"call_channel_login", "parse_result"},
      expect = "login_success", model = "登录")
  public boolean login(AllInUserListener userListener, UserType.Login loginType) {
    Check.write(
        "{\"next\":[\"call_channel_login\",\"parse_result\"],\"expect\":[\"login_success\"],"
            + "\"current\":\"login\",\"_method\":\"login\",\"function\":\"login_with_ui\",\"model\":\"登录\"}");
    // The login type is logged before the init check, as in the UI login.
    Statics.logLoginClickWithType(loginType);
    checkInitialized();
    // The third argument is false only for STAND_ALONE. The dispatcher's return value is passed
    // through to the caller.
    return KwaiUserDispatcher.getInstance()
        .login(userListener, loginType, !UserType.Login.STAND_ALONE.equals(loginType));
  }

  /**
   * Refresh token
   *
   * @param userListener allin authorization login notification interface
   */
  @Override
  public void refreshToken(AllInUserListener userListener) {
    // Unlike login, this skips checkInitialized and goes straight to the dispatcher.
    KwaiUserDispatcher.getInstance().refreshToken(userListener);
  }

  /**
   * Log out
   */
  @Override
  @ForCheck(function = "logoff", current = "logoff", next = {"call_channel_logoff", "logoff_success"},
      expect = "logoff_success", model = "登出")
  public void logoff(AllInUserListener userListener) {
    Check.write(
        "{\"next\":[\"call_channel_logoff\",\"logoff_success\"],\"expect\":[\"logoff_success\"],"
            + "\"current\":\"logoff\",\"_method\":\"logoff\",\"function\":\"logoff\",\"model\":\"登出\"}");
    checkInitialized();
    KwaiUserDispatcher.getInstance().logoff(userListener);
  }

  @Override
  public boolean bind() {
    return KwaiUserDispatcher.getInstance().bind();
  }

  /**
   * Bind an account of the given type
   *
   * @param platformType Channel code
   */
  @Override
  public boolean bind(UserType.Login platformType) {
    return KwaiUserDispatcher.getInstance().bind(platformType);
  }

  @Override
  public void switchLogin() {
    KwaiUserDispatcher.getInstance().switchLogin();
  }

  /**
   * Switch login to the given type
   *
   * @param userType LoginType
   */
  @Override
  public void switchLogin(UserType.Login userType) {
    KwaiUserDispatcher.getInstance().switchLogin(userType);
  }

  /**
   * Show the account center
   */
  @Override
  public void showAccountCenter(Activity activity) {
    KwaiUserDispatcher.getInstance().showAccountCenter(activity);
  }

  /**
   * Set channel parameters
   *
   * @param properties parameter set, must not be empty
   */
  @Override
  public void setChannelParams(Map<String, String> properties) {
    // A null or empty map throws IllegalArgumentException instead of clearing the properties
    // already stored.
    if (properties != null && properties.size() > 0) {
      GlobalData.setProperties(properties);
    } else {
      throw new IllegalArgumentException(" params is null");
    }
  }

  /**
   * Show floating ball
   */
  @Override
  public void showFloat(Activity activity) {
    KwaiUserDispatcher.getInstance().showFloat(activity);
  }

  /**
   * Hide floating ball
   */
  @Override
  public void hideFloat(Activity activity) {
    KwaiUserDispatcher.getInstance().hideFloat(activity);
  }

  /**
   * Close floating ball
   */
  @Override
  public void closeFloat() {
    KwaiUserDispatcher.getInstance().closeFloat();
  }

  /**
   * Open the user feedback page
   *
   * @return false when not logged in
   */
  @Override
  public boolean showFeedBackActivity(Activity activity) {
    // Returns false without opening anything when no game id is set. The URL comes from
    // KwaiGameConstant, while the overload below uses ConfigTask's feedback URL.
    if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
      return false;
    }
    Intent intent = new Intent(activity, AllInWebViewActivity.class);
    intent.putExtra("webview_url", KwaiGameConstant.getUserFeedBackUrl());
    activity.startActivity(intent);
    return true;
  }

  /**
   * Open the feedback page with game cookies
   *
   * @return false when not logged in
   */
  @Override
  public boolean showFeedBackActivity(Activity activity, Map<String, String> gameCookie) {
    if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
      return false;
    }
    Intent intent = new Intent(activity, AllInWebViewActivity.class);
    intent.putExtra("webview_url", ConfigTask.getFeedbackUrl());
    Bundle bundle = new Bundle();
    // The cookie map is cast to Serializable. A map type that is not Serializable throws
    // ClassCastException here, while HashMap works.
    bundle.putSerializable("game_cookie", (Serializable) gameCookie);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    return true;
  }

  /**
   * Game video share through the share plugin
   *
   * @param activity target
   * @param file     file
   * @param name     Filename
   * @param content  file text
   */
  @Override
  public void share(Activity activity, File file, String name, String content) {
    // Without an IKwaiShare plugin, this and the other share methods do nothing and give no
    // callback.
    IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
    if (kwaiShare != null) {
      kwaiShare.shareVideoToApp(activity, file, name, content);
    }
  }

  /**
   * Support video saving to local album
   */
  @Override
  public boolean save(Activity activity, File file) {
    // The save event is reported only when the album save succeeded, and the same result is
    // returned.
    boolean result = FileUtil.saveVideoToAlbum(activity, file);
    if (result) {
      Report.report("allin_sdk_save_into_album", null);
    }
    return result;
  }

  /**
   * Add a listener to the share plugin
   */
  @Override
  public void addKwaiShareListener(IKwaiShareCallback kwaiShareCallback) {
    IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
    if (kwaiShare != null) {
      kwaiShare.addKwaiShareListener(kwaiShareCallback);
    }
  }

  /**
   * Remove the share plugin listener
   */
  @Override
  public void removeShareListener() {
    IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
    if (kwaiShare != null) {
      kwaiShare.removeListener();
    }
  }

  /**
   * Share a message to a friend through the share plugin
   */
  @Override
  public void shareMessageToBuddy(Activity activity, String userId, String userName, String linkUrl, String thumbUrl,
      String desc, byte[] imageBytes) {
    IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
    if (kwaiShare != null) {
      kwaiShare.shareMessage(activity, userId, userName, linkUrl, thumbUrl, desc, imageBytes);
    }
  }

  /**
   * Show a user profile through the share plugin
   */
  @Override
  public void showProfile(Activity activity, String userId) {
    IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
    if (kwaiShare != null) {
      kwaiShare.showProfile(activity, userId);
    }
  }

  /**
   * User real-name query
   *
   * @param allInAntiAddictionListener query result
   */
  @Override
  public void queryAntiAddiction(AllInRealNameListener allInAntiAddictionListener) {
    checkInitialized();
    KwaiUserDispatcher.getInstance().queryAntiAddiction(allInAntiAddictionListener);
  }

  /**
   * User real-name registration interface
   *
   * @param allInAntiAddictionListener Real-name verification result
   */
  @Override
  public void realNameRegister(AllInRealNameListener allInAntiAddictionListener) {
    checkInitialized();
    KwaiUserDispatcher.getInstance().realNameRegister(allInAntiAddictionListener);
  }

  @Override
  public AddictionInfo getAddictionInfo() {
    // Always returns null, so callers must handle a null result.
    return null;
  }

  /**
   * Forward a game extension request to the user dispatcher
   */
  @Override
  public void gameExtend(String extendType, String extendData, String userType, AllInExtendListener userListener) {
    Flog.d("AllInSDKClient", "gameExtend: " + extendData);
    KwaiUserDispatcher.getInstance().gameExtend(extendType, extendData, userType, userListener);
  }

  /**
   * Scan a QR code; reports a login failure when not logged in
   *
   * @param allinScanQRCodeListener scan result
   */
  @Override
  public void scanQRCode(AllinScanQRCodeListener allinScanQRCodeListener) {
    // When not logged in, the failure goes to AllInServer as login error 2004 and the scan
    // listener is never called.
    if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
      AllInServer.getInstance().onLoginFail(2004, "not login");
    } else {
      QRCodeManager.scanQRCode(allinScanQRCodeListener);
    }
  }

  /**
   * Initialize the channel SDK plugin and remember its channel
   */
  private void initChannelSdk(Application application) {
    // Called from initAfterPrivacy. With a plugin present, its channel replaces the "oversea"
    // fallback set in onAppCreate, even when the plugin returns an empty name.
    ISdk sdkPlugin = PluginsManager.getInstance().getPluginInstance(ISdk.class);
    if (sdkPlugin != null) {
      sdkPlugin.initSDK(application);
      channelName = sdkPlugin.getChannel();
      Flog.d("init", "channel:" + channelName);
    }
    Flog.d("init", "instantiateThirdSDK");
  }

  @Override
  public void setWelcomeMessage(String values) {
    KwaiAPIFactory.setWelcomeMessage(values);
  }

  /**
   * Upload the log file
   *
   * @param logFlagName            Log tag
   * @param logUploadResultSuccess Log upload result callback
   */
  @Override
  public void uploadLog(String logFlagName, final LogReportManager.LogUploadListener logUploadResultSuccess) {
    // The log tag is stored in a static field of LogReportManager before the upload starts, so
    // calls made at the same time share one tag.
    LogReportManager.logFlagName = logFlagName;
    Flog.d("AllInSDKClient", "uploadLog: flagName: " + logFlagName);
    LogReportManager.uploadLogFile(logUploadResultSuccess);
  }

  /**
   * Register a listener for crash report params
   *
   * @param crashReportParamsListener listener
   */
  @Override
  public void registerCrashReportParamsListener(KwaiCrashReportParamsListener crashReportParamsListener) {
    LogImpl.getInstance().registerCrashReportParamsListener(crashReportParamsListener);
  }

  /**
   * Register a function module and assign parameters
   *
   * @param featuresListType The type
   * @param params           feature parameters
   */
  @Override
  public void registerFeatures(FeaturesListType featuresListType, Map<String, String> params) {
    // Only FEED_BACK is handled, and other types are ignored. A null type throws
    // NullPointerException at the switch.
    switch (featuresListType) {
      case FEED_BACK:
        AllInFeedBackClient.register(params);
        break;
    }
  }

  /**
   * Report a crash log
   *
   * @param bizType   bizType
   * @param errorCode errorCode
   * @param message   message
   * @param stack     stack
   */
  @Override
  public void crashLogReport(String bizType, String errorCode, String message, String stack) {
    Flog.d("AllInSDKClient", "crashLogReport: crashType: " + bizType + " errorMessage: " + message + " errorStack: " + stack);
    SDKReport.onBuglyCallBack(bizType, errorCode, message, stack);
  }

  @Override
  public void trackEvent(int eventType, String eventName, Map<String, Object> params) {
    // Null or empty params post nothing, not even the event name.
    if (params != null && params.size() > 0) {
      JSONObject eventJson = new JSONObject();
      try {
        // The event name is put first, so a params key "eventName" overwrites it. If a put throws
        // JSONException, the keys added so far are still posted.
        eventJson.put("eventName", eventName);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
          eventJson.put(entry.getKey(), entry.getValue());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Types 6 and 7 post to two different monitor event names. Any other type builds the JSON
      // but posts nothing.
      if (eventType == 6) {
        KwaiEventCenter.getInstance().post(KwaiMonitorEvent.class).monitorEvent("af_event", eventJson);
      } else if (eventType == 7) {
        KwaiEventCenter.getInstance().post(KwaiMonitorEvent.class).monitorEvent("facebook_event", eventJson);
      }
    }
  }

  @ForCheck(function = "userReport", current = "reportExtraData", expect = "reportExtraData", model = "数据上报")
  @Override
  public void reportExtraData(ReportModel model) {
    Check.write("{\"expect\":[\"reportExtraData\"],\"current\":\"reportExtraData\","
        + "\"_method\":\"reportExtraData\",\"function\":\"userReport\",\"model\":\"数据上报\"}");
    // The step is recorded before the init check, so a call before init is logged and then throws.
    checkInitialized();
    KwaiUserDispatcher.getInstance().reportExtraData(model);
  }

  @Override
  public void reportGameConsumption(double consumption) {
    // The consumption value goes to the dispatcher without an init check.
    KwaiUserDispatcher.getInstance().reportGameConsumption(consumption);
  }

  /**
   * Pay
   *
   * @param model           payment model
   * @param kwaiGamePayListener KwaiGamePayListener
   */
  @ForCheck(function = "pay", current = "call_pay", next = {"call_channel_pay", "pay_finish"}, expect = "pay_finish", model = "支付")
  @Override
  public void pay(PayModel model, final AllInPayListener kwaiGamePayListener) {
    Check.write(
        "{\"next\":[\"call_channel_pay\",\"pay_finish\"],\"expect\":[\"pay_finish\"],\"current\":\"call_pay\","
            + "\"_method\":\"pay\",\"function\":\"pay\",\"model\":\"支付\"}");
    checkInitialized();
    // The pay call is logged for statistics only after the init check passes, unlike the login
    // clicks.
    Statics.logPayFuncCall(model);
    KwaiPayDispatcher.getInstance().pay(model, kwaiGamePayListener);
  }

  /**
   * Cashout
   *
   * @param channel                   cashout channel
   * @param money                     amount
   * @param kwaiGameCashoutResultListener result callback
   */
  @ForCheck(function = "cash", current = "call_cash", next = "call_channel_cash", expect = {
      "cash_success", "cash_cancel"}, model = "提现")
  @Override
  public void cash(Activity activity, String channel, int money,
      final AllInCashListener kwaiGameCashoutResultListener) {
    Check.write(
        "{\"next\":[\"call_channel_cash\"],\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"call_cash\","
            + "\"_method\":\"cash\",\"function\":\"cash\",\"model\":\"提现\"}");
    checkInitialized();
    // The money amount is passed to the cash dispatcher unchanged, with no range check here.
    KwaiCashDispatcher.getInstance().cash(activity, channel, money, kwaiGameCashoutResultListener);
  }

  /**
   * Show the cashout list
   *
   * @param type cash type
   */
  @ForCheck(function = "show_cash_list", current = "show_cask", next = "call_channel_cash_show", expect = {
      "cash_success", "cash_cancel"}, model = "提现")
  @Override
  public void showCashList(Activity activity, String type) {
    Check.write(
        "{\"next\":[\"call_channel_cash_show\"],\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"show_cask\","
            + "\"_method\":\"showCashList\",\"function\":\"show_cash_list\",\"model\":\"提现\"}");
    checkInitialized();
    KwaiCashDispatcher.getInstance().showCashList(activity, type);
  }


  /**
   * Check the status of a gift activity
   *
   * @param kwaiGameGiftActivityType    activity type
   * @param kwaiGameGiftActivityTypeListener result callback
   */
  @Override
  public void checkGiftActivityStatus(KwaiGameGiftActivityType kwaiGameGiftActivityType,
      KwaiGameGiftActivityTypeListener kwaiGameGiftActivityTypeListener) {

    Flog.d("AllInSDKClient", "checkGiftActivityStatus:" + kwaiGameGiftActivityType);
    // Gift status checks go to KwaiGiftManager without an init or login check.
    KwaiGiftManager.checkGiftActivityStatus(kwaiGameGiftActivityType, kwaiGameGiftActivityTypeListener);
  }

  /**
   * Bind-phone custom UI information
   *
   * @return kwaiGameBindInfo
   */
  @Override
  public KwaiGameBindInfo getBindPhoneCustomUIInfo() {
    // Each call returns a new bind info object.
    return new KwaiGameBindInfoImpl();
  }

  /**
   * Real-name certification custom UI information
   *
   * @return the info from the custom UI plugin, or null without one
   */
  @Override
  public KwaiGameCertInfo getCertCustomUIInfo() {
    KwaiGameCertInfo kwaiGameCertInfo = null;
    // Returns null when KwaiGiftManager has no custom UI plugin.
    ICustomUI customUIPlugin = KwaiGiftManager.getCustomUIPlugin();
    if (customUIPlugin != null) {
      kwaiGameCertInfo = customUIPlugin.getCertCustomUIInfo();
    }
    return kwaiGameCertInfo;
  }

  /**
   * Register real-name authentication result callback
   *
   * @param listener listener
   */
  @Override
  public void registerCustomCertUIListener(KwaiGameCertListener listener) {
    KwaiUserDispatcher.getInstance().setKwaiGameCertListener(listener);
  }

  /**
   * Exit the app; falls back to the SDK's own handling when the channel plugin does not handle it
   *
   * @param listener exit callback
   */
  @ForCheck(function = "exitApp", current = "exit_app", expect = "exit_app", model = "退出")
  @Override
  public boolean exitApp(AllInExitListener listener) {
    Check.write("{\"expect\":[\"exit_app\"],\"current\":\"exit_app\","
        + "\"_method\":\"exitApp\",\"function\":\"exitApp\",\"model\":\"退出\"}");
    // Exit is logged only after the init check passes.
    checkInitialized();
    Flog.logCustom("APP_EXIT", null);
    boolean result = false;
    ISdk helper = PluginsManager.getInstance().getPluginInstance(ISdk.class);
    if (helper != null) {
      // The channel plugin returns true when it handles the exit itself. A false result, or no
      // plugin at all, runs the SDK's own exit runnable on the UI thread.
      result = helper.onExit(listener);
    }
    if (!result) {
      ThreadUtil.executeUI(new ExitRunnable(AllInSdkClientImpl.this, listener));
    }
    // Always returns true, whichever path handled the exit.
    return true;
  }

  @Override
  public void enableOverseaPrivacy() {
    PermissionRemindManager.getInstance().enableOverseaPrivacy();
  }

  @Override
  public boolean getOverseaPrivacyState(Context context) {
    return PermissionRemindManager.getInstance().getOverseaPrivacyState(context);
  }

  @Override
  public void setOverseaPrivacyState(Context context, boolean agreed) {
    PermissionRemindManager.getInstance().setOverseaPrivacyState(context, agreed);
  }

  @Override
  public void setPermissionListener(PermissionRemindManager.PermissionAgreeClickListener listener) {
    Flog.d("AllInSDKClient", "registerPermissionListener: " + listener);
    // Sets the listener for clicks on the privacy agree button.
    PermissionRemindManager.getInstance().setAllinPrivacyAgreeListener(listener);
  }

  @Override
  public void showPrivacyPolicy(Context context) {
    PermissionRemindManager.getInstance().showPrivacyPolicy(context);
  }

  @Override
  public void showUserAgreement(Context context) {
    PermissionRemindManager.getInstance().showUserAgreement(context);
  }

  @ForCheck(function = "init", current = "appCreate", next = "init", expect = "init_success", model = "初始化")
  @Override
  public void onAppCreate(final Application application) {
    Check.write(
        "{\"next\":[\"init\"],\"expect\":[\"init_success\"],\"current\":\"appCreate\","
            + "\"_method\":\"onAppCreate\",\"function\":\"init\",\"model\":\"初始化\"}");
    // The app-create step is recorded with CheckManager before anything else runs.
    CheckManager.getInstance().consumeOnAppCreate();
    // The context is stored again, so checkInitialized also passes when only onAppCreate has run.
    GlobalData.setContext(application);
    String appId = GlobalData.getPropertieByKey("kwai_app_id", "");
    application.registerActivityLifecycleCallbacks(AppForegroundStatusManager.getInstance());
    FileDownloader.setup(application);
    // FileDownloader is set up with the application and its logging turned off.
    FileDownloadLog.NEED_LOG = false;
    if (!TextUtils.isEmpty(appId)) {
      // The app id is stored only when the property is present. Otherwise init later reports 3004,
      // and initAfterPrivacy's checkAppIdProperty throws.
      CommonConfig.getInstance().setAppId(appId);
    }
    // Custom plugins get their pre-privacy hook before the agreement check below, so this runs on
    // every app start.
    notifyPluginsBeforePrivacy(application);
    // The test host is fixed here. The online and pay hosts are replaced only when GlobalData
    // gives non-empty oversea values.
    KwaiGameConstant.HOST_TEST = "https://sdk-api.test.example";
    String allinHost = GlobalData.getOverseaAllinHost();
    if (!TextUtils.isEmpty(allinHost)) {
      KwaiGameConstant.HOST_ONLINE = allinHost;
    }
    String payHost = GlobalData.getOverseaPayHost();
    if (!TextUtils.isEmpty(payHost)) {
      KwaiGameConstant.hostPay = payHost;
    }

    // get channelName
    getChannel();

    // The fallback gives reportInitResult a non-empty channel even without an ISdk plugin, unless
    // initChannelSdk later stores an empty one.
    if (TextUtils.isEmpty(channelName)) {
      channelName = "oversea";
    }

    // Once agreed, the rest of startup runs now. Otherwise a listener holding this client and the
    // application runs initAfterPrivacy when the user agrees.
    if (PermissionRemindManager.getInstance().getOverseaPrivacyState(application)) {
      initAfterPrivacy(application);
    } else {
      PermissionRemindManager.getInstance()
          .setPrivacyAgreeListener(new AppCreatePrivacyListener(this, application));
    }
  }

  @Override
  public void onAppAttachBaseContext(Application application) {
    // AppManager gets the context before CheckManager records the attach step.
    AppManager.getInstance().setContext(application);
    CheckManager.getInstance().consumeOnAppAttachBaseContext();
    // MultiDex is installed before SdkDataLoader and the other SDK classes below are used.
    MultiDex.install(application);
    GlobalData.setContext(application);
    GlobalData.setMainThreadHanlder(new Handler(Looper.getMainLooper()));
    KwaiGameSDK.clean();
    KwaiGameSDK.setApplicationContext(application);
    KwaiGameSDK.clean();
    SdkDataLoader.init();
    // These callbacks let ActivityLifeCycleManager track the last activity that init and
    // checkPermissions read, and let AppForegroundStatusTracker track foreground state.
    application.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
    application.registerActivityLifecycleCallbacks(AppForegroundStatusTracker.getInstance());
    // The same privacy gate as onAppCreate. setupBaseContext waits for agreement through a
    // separate listener.
    if (PermissionRemindManager.getInstance().getOverseaPrivacyState(application)) {
      setupBaseContext(application);
    } else {
      PermissionRemindManager.getInstance()
          .setPrivacyAgreeListener(new AttachContextPrivacyListener(this, application));
    }
  }

  /**
   * Package-private so the privacy listener classes can call it. The file directories are set
   * before Flog and Report are initialized with the application.
   */
  final void setupBaseContext(Application application) {
    DataUtil.setDirFilePath(application);
    Flog.init(application);

    Report.init(application);

    // Check output is routed through a logger that holds this client.
    Check.setLog(new CheckLogger(this));
    // Set the environment
    AppManager.getInstance().setIsOverseaEnv(true);

    Flog.d("check-allin", "call onAppAttachBaseContext");
  }

  final void initAfterPrivacy(Application application) {
    // Runs only after privacy agreement, from onAppCreate or from its listener.
    MultiGame.getInstance().init();
    AzerothInit.onAppCreate(application);
    Flog.initLog(application, getChannel());
    MonitorHelper.init(application);
    // The app id check comes before crash reporting and plugin creation, so a missing id stops
    // startup before any plugin's onAppCreate runs.
    checkAppIdProperty();
    Flog.initCrash(application);
    notifyPluginsAppCreate(application);
    // The channel plugin is initialized after the other plugins' onAppCreate. This is where
    // channelName gets its final value.
    initChannelSdk(application);
    // The privacy dialog flag is turned off once startup has passed the privacy gate.
    PermissionRemindManager.getInstance().setShowPrivacyDialog(false);
    // The config, update and log tasks are queued before onAppStart, which runs them. The network
    // receiver is registered last.
    TaskDespatchManager.addTask(new ConfigTask());
    TaskDespatchManager.addTask(new UpdateTask(false));
    TaskDespatchManager.addTask(new LogTask());
    TaskDespatchManager.onAppStart();
    TaskDespatchManager.registerNetworkStateReceiver(application);
  }

  // dispatchTag: Initialize the relevant objects of the plugin
  private void notifyPluginsAppCreate(Application application) {
    // Each IPlugin gets onAppCreate with the application, in the order the plugin list returns
    // them.
    List<IPlugin> plugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
    if (plugins.size() > 0) {
      for (IPlugin plugin : plugins) {
        plugin.onAppCreate(application);
      }
    }
  }

  // Notify custom plugins before the privacy agreement is accepted
  private void notifyPluginsBeforePrivacy(Application application) {
    List<IPlugin> plugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
    if (plugins.size() > 0) {
      for (IPlugin plugin : plugins) {
        // Only plugins that also implement ICustomPlugin get the pre-privacy hook. The others are
        // skipped.
        if (plugin instanceof ICustomPlugin) {
          ((ICustomPlugin) plugin).onBeforePrivacy(application);
        }
      }
    }
  }

  @Override
  public void onAppTerminate() {
    // Termination is forwarded to every application listener held by KwaiGameSDK.
    for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
      listener.onProxyTerminate();
    }
  }

  @Override
  public void onAppConfigurationChanged(Configuration newConfig) {
    // Configuration changes go to the application listeners, not to the activity lifecycle
    // listeners.
    for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
      listener.onProxyConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onRestart(Activity target) {
    Flog.d("check-allin", "call onRestart");
    // Restart is forwarded to every lifecycle listener registered in GlobalData.
    for (ActivityLifeCycleListener cycleListener : GlobalData.getActivityLifeCycleListener()) {
      cycleListener.onRestart(target);
    }
  }

  @Override
  public void onCDNResourceDownloadReport(String serverUrl, String filePath, String relativePath, String type,
      DownloadStatusType status, String contentType, long contentLength, DownloadResourceType downloadResourceType,
      long siCount, long totalCount, long retryCount, int fileType, String firstUrl,
      String picHost, String picUrl) {
    // Every download field is passed to CDNDownloadTask unchanged and in the same order.
    CDNDownloadTask.onCDNResourceDownloadReport(
        serverUrl, filePath, relativePath,
        type, status, contentType, contentLength,
        downloadResourceType, siCount, totalCount, retryCount, fileType,
        firstUrl, picHost, picUrl
    );
  }
}
