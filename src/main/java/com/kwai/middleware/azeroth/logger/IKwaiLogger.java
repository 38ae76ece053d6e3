/*
 * Logging contract that takes page changes, element, task, custom stat, custom proto and exception
 * events, plus entry tags. The convenience overloads are default methods that build the matching
 * event and pass it to one of the abstract add methods. Deprecated overloads pass a null page tag.
 * The network listener factory and API cost hooks default to doing nothing, so implementations
 * override them only when needed.
 */
package com.kwai.middleware.azeroth.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.util.List;
import java.util.Map;

import okhttp3.EventListener;

public interface IKwaiLogger {

  void setCurrentPage(Page page);

  void addElementShowEvent(ElementShowEvent elementShowEvent, @Nullable PageTag pageTag);

  @Deprecated
  default void addElementShowEvent(ElementShowEvent elementShowEvent) {
    // A null page tag is passed, so the event is not tied to any tag.
    addElementShowEvent(elementShowEvent, null);
  }

  void addTaskEvent(TaskEvent taskEvent, @Nullable PageTag pageTag);

  @Deprecated
  default void addTaskEvent(TaskEvent taskEvent) {
    addTaskEvent(taskEvent, null);
  }

  void addCustomStatEvent(CustomStatEvent customStatEvent);

  default void addCustomStatEvent(@Nullable String sdkName, @Nullable String subBiz,
                                  @NonNull String key, String value) {
    // Wraps sdkName and subBiz in a fresh CommonParams, so all other common fields keep their
    // builder defaults.
    addCustomStatEvent(CustomStatEvent.builder()
      .commonParams(CommonParams.builder().sdkName(sdkName)
        .subBiz(subBiz)
        .build())
      .key(key)
      .value(value)
      .build());
  }

  default void addCustomStatEvent(@Nullable String sdkName, @NonNull String key, String value) {
    // subBiz becomes the empty string rather than null.
    addCustomStatEvent(sdkName, "", key, value);
  }

  default void addCustomStatEvent(@Nullable String sdkName, @Nullable String subBiz,
                                  @NonNull String key, JsonObject value) {
    // A null object is sent as the empty string; otherwise its JSON text is sent, for example
    // {"a":1}.
    addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
  }

  default void addCustomStatEvent(@Nullable String sdkName, @Nullable String subBiz,
                                  @NonNull String key, Map<String, String> value) {
    // The map is serialized with the shared Gson instance, so {k=v} is sent as {"k":"v"}.
    addCustomStatEvent(sdkName, subBiz, key,
      value == null ? "" : CommonUtils.GSON.toJson(value));
  }

  /**
   * Default does nothing; an implementation must override it to record API cost events.
   */
  default void addApiCostStatEventListener(ApiCostDetailStatEvent apiCostEvent) {
  }

  void addCustomProtoEvent(CustomProtoEvent customProtoEvent);

  void addExceptionEvent(ExceptionEvent exceptionEvent);

  default void addExceptionEvent(@Nullable String sdkName, @Nullable String subBiz,
                                 @NonNull String message, @ExceptionType int exceptionType) {
    addExceptionEvent(ExceptionEvent.builder()
      .commonParams(CommonParams.builder().sdkName(sdkName)
        .subBiz(subBiz)
        .build())
      .message(message)
      .type(exceptionType)
      .build());
  }

  default void addExceptionEvent(@Nullable String sdkName, @Nullable String subBiz,
                                 @NonNull Throwable throwable) {
    // The throwable is reduced to its stack trace text and sent with type code 2, which
    // ExceptionEvent labels "EXCEPTION".
    addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(throwable), 2);
  }

  default void addExceptionEvent(@Nullable String sdkName, @NonNull Throwable throwable) {
    addExceptionEvent(sdkName, "", throwable);
  }

  @Nullable
  default EventListener.Factory getNetworkEventListenerFactory() {
    // Null means the logger supplies no OkHttp event listener.
    return null;
  }

  @Nullable
  ElementPackage buildElementPackage(String action, String params);

  @Nullable
  UrlPackage buildUrlPackage(PageTag pageTag);

  @Nullable
  ElementPackage buildReferElementPackage(PageTag pageTag);

  @Nullable
  UrlPackage buildReferUrlPackage(PageTag pageTag);

  List<Map<String, JsonElement>> getEntryTags();

  /**
   * Receives tags built from a page tag and tag maps; getEntryTags returns the list form of these.
   */
  void setEntryTag(EntryTagHolder entryTagHolder);
}
