/*
 * Adapts Azeroth's IKwaiLogger interface to Kanas by turning its event, page and package objects
 * into Kanas builder types. Each event-adding method first checks the event's sample ratio and
 * drops the event, with a debug log line, when SampleUtils.sample returns false. It then copies
 * the fields and converts CommonParams and PageTag. String names for protobuf enums are turned
 * into their int constants by reflection, with a fixed default when lookup fails. Convenience
 * overloads build a full event and pass it to the method that takes the event object. The element
 * and task overloads that take no PageTag do nothing.
 */
package com.kwai.allin.overseakanas;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.ElementPackage;
import com.kwai.middleware.azeroth.logger.ElementShowEvent;
import com.kwai.middleware.azeroth.logger.EntryTagHolder;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.azeroth.logger.ExceptionType;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.logger.Page;
import com.kwai.middleware.azeroth.logger.PageTag;
import com.kwai.middleware.azeroth.logger.TaskEvent;
import com.kwai.middleware.azeroth.logger.UrlPackage;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.JavaCalls;
import com.kwai.middleware.azeroth.utils.SampleUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.List;
import java.util.Map;

@Deprecated
class KanasKwaiLogger implements IKwaiLogger {

  private static final String TAG = "KanasKwaiLogger";

  /**
   * Reads the static field named enumFieldName on cls by reflection and returns its int value. If
   * the name is null, does not match a field, or the read throws, defaultValue is returned.
   */
  private int convertToPbEnum(Class<?> cls, String enumFieldName, int defaultValue) {
    int pbEnum = defaultValue;
    try {
      pbEnum = JavaCalls.getStaticFieldOrThrow(cls, enumFieldName);
    } catch (Exception e) {
      // ignored
    }
    return pbEnum;
  }

  /**
   * Does nothing, so element events sent without a PageTag never reach Kanas.
   */
  @Override
  public void addElementShowEvent(ElementShowEvent elementShowEvent) {
  }

  @Override
  public void addElementShowEvent(ElementShowEvent elementShowEvent, PageTag pageTag) {
    // Sampling runs before any conversion, so a dropped event costs only the ratio check and the
    // log line.
    if (!SampleUtils.sample(elementShowEvent.commonParams().sampleRatio())) {
      Log.d(TAG, "Drop a ElementShowEvent log, action: " + elementShowEvent.action()
              + ", sampleRatio: " + elementShowEvent.commonParams().sampleRatio());
      return;
    }

    // The PageTag becomes null when it has no activity. Kanas then receives only the element.
    Kanas.get().addElementShowEvent(Element.builder()
            .action(elementShowEvent.action())
            .eventId(elementShowEvent.eventId())
            .params(elementShowEvent.params())
            .details(elementShowEvent.details())
            .commonParams(buildCommonParams(elementShowEvent.commonParams()))
            .build(), convertToKanasPageTag(pageTag));
  }

  /**
   * Does nothing, so task events sent without a PageTag never reach Kanas.
   */
  @Override
  public void addTaskEvent(TaskEvent taskEvent) {
  }

  @Override
  public void addTaskEvent(TaskEvent taskEvent, PageTag pageTag) {
    if (!SampleUtils.sample(taskEvent.commonParams().sampleRatio())) {
      Log.d(TAG, "Drop a TaskEvent log, action: " + taskEvent.action()
              + ", sampleRatio: " + taskEvent.commonParams().sampleRatio());
      return;
    }

    // Unknown or null enum names fall back to type 1, status 0, operationType 1 and
    // operationDirection 0.
    Kanas.get().addTaskEvent(Task.builder()
            .action(taskEvent.action())
            .eventId(taskEvent.eventId())
            .params(taskEvent.params())
            .details(taskEvent.details())
            .type(convertToPbEnum(ClientEvent.TaskEvent.Type.class, taskEvent.type(), 1))
            .status(convertToPbEnum(ClientEvent.TaskEvent.Status.class, taskEvent.status(), 0))
            .operationType(convertToPbEnum(ClientEvent.TaskEvent.OperationType.class, taskEvent.operationType(), 1))
            .operationDirection(convertToPbEnum(ClientEvent.TaskEvent.OperationDirection.class, taskEvent.operationDirection(), 0))
            .sessionId(taskEvent.sessionId())
            .commonParams(buildCommonParams(taskEvent.commonParams()))
            .build(), convertToKanasPageTag(pageTag));
  }

  @Override
  public void addCustomStatEvent(CustomStatEvent customStatEvent) {
    if (!SampleUtils.sample(customStatEvent.commonParams().sampleRatio())) {
      Log.d(TAG, "Drop a CustomStatEvent log, key: " + customStatEvent.key()
              + ", sampleRatio: " + customStatEvent.commonParams().sampleRatio());
      return;
    }

    // The Kanas event class is written out in full because the imported CustomStatEvent is
    // Azeroth's.
    Kanas.get().addCustomStatEvent(com.kwai.kanas.interfaces.CustomStatEvent.builder()
            .eventId(customStatEvent.eventId())
            .key(customStatEvent.key())
            .value(customStatEvent.value())
            .commonParams(buildCommonParams(customStatEvent.commonParams()))
            .build());
  }

  @Override
  public void addCustomStatEvent(String sdkName, String key, String value) {
    // Passes an empty subBiz.
    addCustomStatEvent(sdkName, "", key, value);
  }

  @Override
  public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
    addCustomStatEvent(CustomStatEvent.builder()
            .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
            .key(key)
            .value(value)
            .build());
  }

  @Override
  public void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> value) {
    // A null map is sent as an empty value and is not skipped. The event still goes through
    // sampling.
    addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : CommonUtils.GSON.toJson(value));
  }

  @Override
  public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
    // A null JsonObject becomes "". Otherwise its JSON text is sent as the value.
    addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
  }

  @Override
  public void addExceptionEvent(ExceptionEvent exceptionEvent) {
    if (!SampleUtils.sample(exceptionEvent.commonParams().sampleRatio())) {
      Log.d(TAG, "Drop a ExceptionEvent log, message: " + exceptionEvent.message()
              + ", sampleRatio: " + exceptionEvent.commonParams().sampleRatio());
      return;
    }

    // An unmatched type name falls back to exception type 2.
    Kanas.get().addExceptionEvent(com.kwai.kanas.interfaces.ExceptionEvent.builder()
            .eventId(exceptionEvent.eventId())
            .message(exceptionEvent.message())
            .type(convertToPbEnum(ClientStat.ExceptionEvent.Type.class, exceptionEvent.type(), 2))
            .commonParams(buildCommonParams(exceptionEvent.commonParams()))
            .build());
  }

  @Override
  public void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int type) {
    addExceptionEvent(ExceptionEvent.builder()
            .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
            .message(message)
            .type(type)
            .build());
  }

  @Override
  public void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
    // Sends the full stack trace text as the message, with type 2.
    addExceptionEvent(sdkName, subBiz, android.util.Log.getStackTraceString(throwable), 2);
  }

  @Override
  public void addExceptionEvent(String sdkName, Throwable throwable) {
    // Passes an empty subBiz.
    addExceptionEvent(sdkName, "", throwable);
  }

  @Override
  public void addCustomProtoEvent(CustomProtoEvent customProtoEvent) {
    if (!SampleUtils.sample(customProtoEvent.commonParams().sampleRatio())) {
      Log.d(TAG, "Drop a CustomProtoEvent log, type: " + customProtoEvent.type()
              + ", sampleRatio: " + customProtoEvent.commonParams().sampleRatio());
      return;
    }

    Kanas.get().addCustomProtoEvent(com.kwai.kanas.interfaces.CustomProtoEvent.builder()
            .eventId(customProtoEvent.eventId())
            .type(customProtoEvent.type())
            .payload(customProtoEvent.payload())
            .commonParams(buildCommonParams(customProtoEvent.commonParams()))
            .build());
  }

  @Override
  public void setCurrentPage(Page page) {
    Kanas.get().setCurrentPage(com.kwai.kanas.interfaces.Page.builder()
            .identity(page.identity())
            .name(page.name())
            .eventId(page.eventId())
            .params(page.params())
            .details(page.details())
            .createDuration(page.createDuration())
            .status(convertToPbEnum(ClientEvent.ShowEvent.Status.class, page.status(), 1))
            .actionType(convertToPbEnum(ClientEvent.ShowEvent.ActionType.class, page.actionType(), 1))
            .pageType(convertToPbEnum(ClientEvent.UrlPackage.PageType.class, page.pageType(), 1))
            .commonParams(buildCommonParams(page.commonParams()))
            .build());
  }

  /**
   * Callers get null, not an empty list.
   */
  @Override
  public List<Map<String, JsonElement>> getEntryTags() {
    // not supported
    return null;
  }

  @Override
  public void setEntryTag(EntryTagHolder entryTag) {
    // not supported
  }

  /**
   * Copies each field one to one. commonParams must be non-null, because its accessors are called
   * directly.
   */
  private com.kwai.kanas.interfaces.CommonParams buildCommonParams(CommonParams commonParams) {
    return com.kwai.kanas.interfaces.CommonParams.builder()
            .sdkName(commonParams.sdkName())
            .subBiz(commonParams.subBiz())
            .needEncrypt(commonParams.needEncrypt())
            .realtime(commonParams.realtime())
            .sampleRatio(commonParams.sampleRatio())
            .h5ExtraAttr(commonParams.h5ExtraAttr())
            .container(commonParams.container())
            .build();
  }

  @Override
  public UrlPackage buildUrlPackage(PageTag pageTag) {
    // A null UrlPackage from Kanas is returned as null by convertUrlPackage.
    ClientEvent.UrlPackage urlPackage = Kanas.get().buildUrlPackage(convertToKanasPageTag(pageTag));
    return convertUrlPackage(urlPackage);
  }

  @Override
  public ElementPackage buildElementPackage(String action, String params) {
    // A null params string becomes "".
    return ElementPackage.builder()
            .action(action)
            .params(TextUtils.emptyIfNull(params))
            .build();
  }

  @Override
  public UrlPackage buildReferUrlPackage(PageTag pageTag) {
    ClientEvent.UrlPackage urlPackage = Kanas.get().buildReferUrlPackage(convertToKanasPageTag(pageTag));
    return convertUrlPackage(urlPackage);
  }

  @Override
  public ElementPackage buildReferElementPackage(PageTag pageTag) {
    ClientEvent.ElementPackage elementPackage = Kanas.get().buildReferElementPackage(convertToKanasPageTag(pageTag));
    // When Kanas has no refer element package, this returns null instead of an empty package.
    return elementPackage == null
            ? null
            : ElementPackage.builder()
            .action(elementPackage.action)
            .params(TextUtils.emptyIfNull(elementPackage.params))
            .build();
  }

  /**
   * Returns null when the tag is null or has no activity. The page name and identity are discarded
   * in that case.
   */
  private com.kwai.kanas.interfaces.PageTag convertToKanasPageTag(PageTag pageTag) {
    if (pageTag != null) {
      com.kwai.kanas.interfaces.PageTag.Builder builder = com.kwai.kanas.interfaces.PageTag.builder()
              .pageName(pageTag.pageName())
              .pageIdentity(pageTag.pageIdentity());
      if (pageTag.activity() != null) {
        return builder.build(pageTag.activity());
      }
    }
    return null;
  }

  private UrlPackage convertUrlPackage(ClientEvent.UrlPackage urlPackage) {
    if (urlPackage == null) {
      return null;
    }
    return UrlPackage.builder()
            .identity(urlPackage.identity)
            .page(urlPackage.page)
            .pageType(convertPageType(urlPackage.pageType))
            .params(TextUtils.emptyIfNull(urlPackage.params))
            .build();
  }

  /**
   * Maps Kanas's int page type to the string Azeroth expects. For example, 2 gives "H5", and 0 or
   * 4 gives "UNKNOWN_PAGE_TYPE".
   */
  private String convertPageType(int pageType) {
    switch (pageType) {
      case 1:
        return "NATIVE";
      case 2:
        return "H5";
      case 3:
        return "MINA";
      default:
        return "UNKNOWN_PAGE_TYPE";
    }
  }
}
