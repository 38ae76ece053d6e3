/*
 * Parses JSON messages from a web page and forwards them as typed events to
 * Azeroth.get().getLogger(). handleJSInterfaceParams reads an envelope holding a handler name
 * under "type" and a payload under "data". It turns the payload back into text and dispatches it
 * to one handler method, which parses it again. Each handler reads its fields with defaults, adds
 * common parameters from buildCommonParams and, for page-linked events, a PageTag from
 * buildPageTag. Failures are logged and rethrown only when mThrowException is set, which by
 * default follows debug mode at construction time. mContainer supplies the container name when the
 * payload has none.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.skywalker.utils.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 提供JSBridge场景下的统计工具类
 */
public class JsBridgeLogger {
  public static final String TAG = "JsBridgeLogger";

  /**
   * Has the same text as METHOD_TYPE. At the top level "type" names the handler, and inside data
   * it is the event's own type field.
   */
  public static final String TYPE = "type";

  /**
   * When true, handler and dispatch failures propagate to the caller instead of being swallowed.
   */
  private boolean mThrowException;

  private String mContainer;

  public JsBridgeLogger() {
    // Debug mode is read once here; later changes do not affect this instance.
    this(Azeroth.get().isDebugMode());
  }

  public JsBridgeLogger(boolean throwException) {
    // A payload without a "container" key is reported with container "H5".
    this(throwException, "H5");
  }

  public JsBridgeLogger(boolean throwException, String defaultContainer) {
    mThrowException = throwException;
    mContainer = defaultContainer;
  }

  @Deprecated
  public void handleJSInterfaceParams(String params) {
    // With no activity, the page tags built from this message carry a null activity.
    handleJSInterfaceParams(null, params, false);
  }

  /**
   * @param callbackSetCurrentPage 仅解析H5传来的Params，无需setCurrentPage
   */
  @Deprecated
  public void handleJSInterfaceParams(String params, boolean callbackSetCurrentPage) {
    handleJSInterfaceParams(null, params, callbackSetCurrentPage);
  }

  /**
   * @param activity               用于PageTag的自动绑定
   * @param params                 H5传来的Params
   * @param callbackSetCurrentPage 仅解析H5传来的Params，无需setCurrentPage
   */
  public void handleJSInterfaceParams(Activity activity, String params, boolean callbackSetCurrentPage) {
    try {
      // getAsJsonObject throws when the text is valid JSON but not an object, for example an
      // array.
      JsonObject paramsJson = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      // A missing "type" becomes the empty string, which reaches the default branch and throws.
      String type = JsonUtils.optString(paramsJson, METHOD_TYPE, "");
      // The payload is turned back into JSON text because every handler below takes a string and
      // parses it itself.
      String data = JsonUtils.optElement(paramsJson, METHOD_DATA).toString();
      switch (type) {
        case "setCurrentPage":
          // When the flag is true, a setCurrentPage message is dropped here, while all other types
          // still dispatch.
          if (!callbackSetCurrentPage) {
            setCurrentPage(data);
          }
          break;
        case "addElementShowEvent":
          addElementShowEvent(activity, data);
          break;
        case "addTaskEvent":
          addTaskEvent(activity, data);
          break;
        case "addCustomStatEvent":
          addCustomStatEvent(data);
          break;
        case "addExceptionEvent":
          addExceptionEvent(data);
          break;
        case "addCustomProtoEvent":
          addCustomProtoEvent(data);
          break;
        case "setEntryTag":
          setEntryTag(activity, data);
          break;
        default:
          // The exception is caught just below, so it reaches the caller only when mThrowException
          // is true.
          throw new IllegalArgumentException("type don't exist mapping");
      }
    } catch (Exception e) {
      // Handlers catch their own failures and rethrow only when mThrowException is set. A rethrown
      // failure is logged again here, so with debug mode on it appears twice.
      Azeroth2.INSTANCE.getDebugger().e(e);
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的SetCurrentPage事件
   */
  public void setCurrentPage(String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      // Missing actionType, status and pageType become empty strings, replacing the CLICK, SUCCESS
      // and NATIVE defaults set by Page.builder. A missing identity is filled from the page name
      // by Page.build.
      Azeroth.get().getLogger().setCurrentPage(Page.builder()
        .eventId(JsonUtils.optString(data, EVENT_ID, ""))
        .name(JsonUtils.optString(data, PAGE, ""))
        .identity(JsonUtils.optString(data, IDENTITY, ""))
        .actionType(JsonUtils.optString(data, ACTION_TYPE, ""))
        .status(JsonUtils.optString(data, STATUS, ""))
        .pageType(JsonUtils.optString(data, PAGE_TYPE, ""))
        .createDuration(JsonUtils.optLong(data, TIME_COST, 0L))
        .params(JsonUtils.optStringEvenIfNotPrimitive(data, PARAMS, ""))
        .details(JsonUtils.optStringEvenIfNotPrimitive(data, CONTENT_PACKAGE, ""))
        .commonParams(buildCommonParams(data))
        .build());
    } catch (Exception e) {
      // Logs only in debug mode, whatever mThrowException is set to.
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的AddElementShowEvent事件
   */
  public void addElementShowEvent(Activity activity, String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      // The page tag is null unless data carries a urlPage object, and the logger receives that
      // null as-is.
      Azeroth.get().getLogger().addElementShowEvent(
        ElementShowEvent.builder()
          .eventId(JsonUtils.optString(data, EVENT_ID, ""))
          .action(JsonUtils.optString(data, ACTION, ""))
          .params(JsonUtils.optStringEvenIfNotPrimitive(data, PARAMS, ""))
          .details(JsonUtils.optStringEvenIfNotPrimitive(data, CONTENT_PACKAGE, ""))
          .commonParams(buildCommonParams(data))
          .build(), buildPageTag(activity, data));
    } catch (Exception e) {
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的AddTaskEvent事件
   */
  public void addTaskEvent(Activity activity, String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      Azeroth.get().getLogger().addTaskEvent(
        TaskEvent.builder()
          .eventId(JsonUtils.optString(data, EVENT_ID, ""))
          .action(JsonUtils.optString(data, ACTION, ""))
          .type(JsonUtils.optString(data, TYPE, ""))
          .status(JsonUtils.optString(data, STATUS, ""))
          .operationType(JsonUtils.optString(data, OPERATION_TYPE, ""))
          .operationDirection(JsonUtils.optString(data, OPERATION_DIRECTION, ""))
          .sessionId(JsonUtils.optString(data, SESSION_ID, ""))
          .params(JsonUtils.optStringEvenIfNotPrimitive(data, PARAMS, ""))
          .details(JsonUtils.optStringEvenIfNotPrimitive(data, CONTENT_PACKAGE, ""))
          .commonParams(buildCommonParams(data))
          .build(), buildPageTag(activity, data));
    } catch (Exception e) {
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的AddCustomStatEvent事件
   */
  public void addCustomStatEvent(String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      // value is read with optStringEvenIfNotPrimitive, unlike key, which is read with optString.
      Azeroth.get().getLogger().addCustomStatEvent(
        CustomStatEvent.builder()
          .eventId(JsonUtils.optString(data, EVENT_ID, ""))
          .key(JsonUtils.optString(data, KEY, ""))
          .value(JsonUtils.optStringEvenIfNotPrimitive(data, VALUE, ""))
          .commonParams(buildCommonParams(data))
          .build());
    } catch (Exception e) {
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的CustomProtoEvent事件
   */
  public void addCustomProtoEvent(String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      Azeroth.get().getLogger().addCustomProtoEvent(
        CustomProtoEvent.builder()
          .eventId(JsonUtils.optString(data, EVENT_ID, ""))
          .type(JsonUtils.optString(data, TYPE, ""))
          .payload(JsonUtils.optString(data, PAYLOAD, ""))
          .commonParams(buildCommonParams(data))
          .build());
    } catch (Exception e) {
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的ExceptionEvent事件
   */
  public void addExceptionEvent(String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      // The type string is taken as sent. A missing "type" gives the empty string, which replaces
      // the builder's default label "EXCEPTION".
      Azeroth.get().getLogger().addExceptionEvent(
        ExceptionEvent.builder()
          .eventId(JsonUtils.optString(data, EVENT_ID, ""))
          .message(JsonUtils.optString(data, MESSAGE, ""))
          .type(JsonUtils.optString(data, TYPE, ""))
          .commonParams(buildCommonParams(data))
          .build());
    } catch (Exception e) {
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * 解析H5传来的SetEntryTag事件
   */
  public void setEntryTag(Activity activity, String params) {
    try {
      JsonObject data = JsonUtils.JSON_PARSER.parse(params).getAsJsonObject();
      // Converts the entryTag array into a list of maps with Gson, keeping each value as a
      // JsonElement, so [{"a":1}] becomes one map with key a.
      List<Map<String, JsonElement>> tagMapList = CommonUtils.GSON.fromJson(
        JsonUtils.optElement(data, ENTRY_TAG),
        new TypeToken<List<Map<String, JsonElement>>>() {
        }.getType());
      // The payload needs a urlPage object: without it buildPageTag returns null, which
      // AutoValue's non-nullable pageTag setter rejects with NullPointerException. The exception
      // is then handled by the catch below.
      Azeroth.get().getLogger().setEntryTag(
        EntryTagHolder.builder()
          .pageTag(buildPageTag(activity, data))
          .tagMapList(tagMapList)
          .build());
    } catch (Exception e) {
      if (Azeroth.get().isDebugMode()) {
        Log.e(TAG, "", e);
      }
      if (mThrowException) {
        throw e;
      }
    }
  }

  /**
   * mContainer is set first so a null data still gets a container. A "container" key in data
   * overrides it: with mContainer "H5", {"container":"RN"} gives "RN", and no key gives "H5".
   * Missing booleans default to false and missing strings to the empty string.
   */
  private CommonParams buildCommonParams(JsonObject data) {
    CommonParams.Builder commonParamsBuilder = CommonParams.builder()
      .container(mContainer);
    if (data == null) {
      return commonParamsBuilder.build();
    }
    return commonParamsBuilder.sdkName(JsonUtils.optString(data, SERVICE_NAME, ""))
      .subBiz(JsonUtils.optString(data, SUB_BIZ, ""))
      .needEncrypt(JsonUtils.optBoolean(data, NEED_ENCRYPT, false))
      .realtime(JsonUtils.optBoolean(data, REALTIME, false))
      .h5ExtraAttr(JsonUtils.optString(data, H5_EXTRA_ATTR, ""))
      .container(JsonUtils.optString(data, CONTAINER, mContainer))
      .build();
  }

  private PageTag buildPageTag(Activity activity, JsonObject data) {
    // Returns null when data is null or has no urlPage key. Otherwise it builds from urlPage's
    // page and identity, and an empty identity is later filled from the page name by
    // PageTag.build.
    if (data != null && data.has(URL_PAGE)) {
      JsonObject urlPage = data.getAsJsonObject(URL_PAGE);
      if (urlPage == null) {
        return null;
      }
      return PageTag.builder()
        .pageName(JsonUtils.optString(urlPage, PAGE, ""))
        .pageIdentity(JsonUtils.optString(urlPage, IDENTITY, ""))
        .build(activity);
    }
    return null;
  }


  // ----------common field----------

  public static final String SERVICE_NAME = "serviceName";
  public static final String SUB_BIZ = "subBiz";
  public static final String NEED_ENCRYPT = "needEncrypt";
  public static final String REALTIME = "realtime";
  public static final String H5_EXTRA_ATTR = "h5ExtraAttr";
  public static final String CONTAINER = "container";


  // ----------setCurrentPage----------

  public static final String EVENT_ID = "eventId";
  public static final String PAGE = "page";
  public static final String IDENTITY = "identity";
  public static final String ACTION_TYPE = "actionType";
  public static final String STATUS = "status";
  public static final String PAGE_TYPE = "pageType";
  public static final String TIME_COST = "timeCost";
  public static final String PARAMS = "params";
  public static final String CONTENT_PACKAGE = "contentPackage";


  // ----------addElementShowEvent----------

  public static final String ACTION = "action";


  // ----------addTaskEvent----------

  public static final String OPERATION_TYPE = "operationType";
  public static final String OPERATION_DIRECTION = "operationDirection";
  public static final String SESSION_ID = "sessionId";


  // ----------addCustomStatEvent----------

  public static final String KEY = "key";
  public static final String VALUE = "value";


  // ----------addCustomProtoEvent----------

  public static final String PAYLOAD = "payload";


  // ----------addExceptionEvent----------

  public static final String MESSAGE = "message";


  // ----------setEntryTag----------

  public static final String ENTRY_TAG = "entryTag";


  // ----------linkage----------

  public static final String URL_PAGE = "urlPage";
  /**
   * Envelope keys read by handleJSInterfaceParams. The field keys above are read inside the
   * payload.
   */
  public static final String METHOD_TYPE = "type";
  public static final String METHOD_DATA = "data";

}
