/*
 * Adapts Azeroth's IKwaiLogger interface to the Kanas client. Events raised through Azeroth are
 * rebuilt as Kanas builder objects and handed to the Kanas singleton. The element, task, custom
 * stat, exception and custom proto paths first run a sampling check on the event's sample ratio,
 * and drop the event with a debug log when it fails. They then copy the fields across, turning
 * enum names into protobuf int constants with convertToPbEnum and Azeroth page tags into Kanas
 * tags with convertToKanasPageTag. The convenience overloads near the end build full event objects
 * and funnel into the single-event methods. The build methods go the other way, turning Kanas
 * protobuf packages back into Azeroth value objects.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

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

class KanasKwaiLogger implements IKwaiLogger {
    private static final String TAG = "KanasKwaiLogger";
    @Override
    public void addElementShowEvent(ElementShowEvent event) {

    }

    @Override
    public void addElementShowEvent(ElementShowEvent event, PageTag pageTag) {
        // The event is kept only when SampleUtils.sample accepts its sample ratio; a rejected
        // event returns here and never reaches Kanas.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ElementShowEvent log, action: "
                    + event.action() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // The page tag converts to null when either the tag or its activity is null, and that null
        // is passed straight on to Kanas.
        Kanas.get().addElementShowEvent(Element.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .commonParams(buildCommonParams(event.commonParams()))
                .build(), convertToKanasPageTag(pageTag));
    }

    @Override
    public void addTaskEvent(TaskEvent event) {

    }

    @Override
    public void addTaskEvent(TaskEvent event, PageTag pageTag) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a TaskEvent log, action: " + event.action()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }

        // If the event's string names no constant of the matching protobuf enum class, the code
        // uses a default: 1 for type and operation type, and 0 for status and direction.
        Kanas.get().addTaskEvent(Task.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .type(convertToPbEnum(ClientEvent.TaskEvent.Type.class, event.type(), 1))
                .status(convertToPbEnum(ClientEvent.TaskEvent.Status.class, event.status(), 0))
                .operationType(convertToPbEnum(ClientEvent.TaskEvent.OperationType.class, event.operationType(),
                        1))
                .operationDirection(convertToPbEnum(ClientEvent.TaskEvent.OperationDirection.class,
                        event.operationDirection(), 0))
                .sessionId(event.sessionId())
                .commonParams(buildCommonParams(event.commonParams()))
                .build(), convertToKanasPageTag(pageTag));
    }

    /**
     * Each of the four convenience addCustomStatEvent overloads below ends up in this method, so
     * the sampling check here applies to them as well.
     */
    @Override
    public void addCustomStatEvent(CustomStatEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomStatEvent log, key: " + event.key()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomStatEvent(com.kwai.kanas.interfaces.CustomStatEvent.builder()
                .eventId(event.eventId())
                .key(event.key())
                .value(event.value())
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    /**
     * The string and throwable overloads below also build an ExceptionEvent and land here, so they
     * are sampled too.
     */
    @Override
    public void addExceptionEvent(ExceptionEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ExceptionEvent log, message: " + event.message()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // An exception type name that cannot be resolved is sent as 2.
        Kanas.get().addExceptionEvent(com.kwai.kanas.interfaces.ExceptionEvent.builder()
                .eventId(event.eventId())
                .message(event.message())
                .type(convertToPbEnum(ClientStat.ExceptionEvent.Type.class, event.type(), 2))
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomProtoEvent log, type: " + event.type()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomProtoEvent(com.kwai.kanas.interfaces.CustomProtoEvent.builder()
                .eventId(event.eventId())
                .type(event.type())
                .payload(event.payload())
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    /**
     * Page changes are forwarded without any sampling check, unlike the event methods above.
     * Status, action type and page type each default to 1 when their names resolve to no protobuf
     * constant.
     */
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
     * Resolves an enum name to its int by reading the static field of that name from the given
     * protobuf class. Anything the lookup throws is caught and defValue is returned, so an
     * unresolvable name becomes the default instead of failing the log call.
     */
    private int convertToPbEnum(Class<?> pbType, String name, int defValue) {
        try {
            return JavaCalls.getStaticFieldOrThrow(pbType, name);
        } catch (Exception ex) {
            return defValue;
        }
    }

    /**
     * Copies each Azeroth common field one to one into the Kanas form, including the sample ratio
     * the caller has already checked.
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
        // The Kanas result goes through convertUrlPackage, so a null package from Kanas comes back
        // as null.
        return convertUrlPackage(Kanas.get().buildUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public ElementPackage buildElementPackage(String action, String params) {
        // Makes no Kanas call at all; a null params becomes "" through TextUtils.emptyIfNull.
        return ElementPackage.builder()
                .action(action)
                .params(TextUtils.emptyIfNull(params))
                .build();
    }

    @Override
    public UrlPackage buildReferUrlPackage(PageTag pageTag) {
        return convertUrlPackage(Kanas.get().buildReferUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public ElementPackage buildReferElementPackage(PageTag pageTag) {
        // Returns null when Kanas has no referring element package. Otherwise only action and
        // params are copied, and params is made non-null.
        ClientEvent.ElementPackage elementPackage = Kanas.get().buildReferElementPackage(convertToKanasPageTag(pageTag));
        if (elementPackage == null) {
            return null;
        }
        return ElementPackage.builder()
                            .action(elementPackage.action)
                            .params(TextUtils.emptyIfNull(elementPackage.params))
                            .build();
    }

    /**
     * Yields a Kanas page tag only when both the tag and its activity are non-null, because the
     * Kanas builder is finished with build(activity). In every other case null is returned and
     * Kanas gets no tag.
     */
    private com.kwai.kanas.interfaces.PageTag convertToKanasPageTag(PageTag pageTag) {
        if (pageTag != null) {
            com.kwai.kanas.interfaces.PageTag.Builder builder = com.kwai.kanas.interfaces.PageTag.builder()
                    .pageName(pageTag.pageName()).pageIdentity(pageTag.pageIdentity());
            if (pageTag.activity() != null) {
                return builder.build(pageTag.activity());
            }
        }

        return null;
    }

    /**
     * Null input gives null. Otherwise identity and page are copied as they are, the numeric page
     * type becomes its name through convertPageType, and params is never null.
     */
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

    // maps the protobuf page type value to its name
    private String convertPageType(int pageType) {
        // Any value outside 1 to 3, such as 0, keeps this default and comes back as
        // "UNKNOWN_PAGE_TYPE".
        String result = "UNKNOWN_PAGE_TYPE";
        switch (pageType) {
            case 1:
                result = "NATIVE";
                break;

            case 2:
                result = "H5";
                break;

            case 3:
                result = "MINA";
                break;

            default:
        }
        return result;
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> value) {
        // The map is serialised to JSON with the shared Gson instance, so a map of k to v is sent
        // as the text {"k":"v"}; a null map is sent as "".
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : CommonUtils.GSON.toJson(value));
    }

    @Override
    public void addCustomStatEvent(String sdkName, String key, String value) {
        // Passes an empty sub business name.
        addCustomStatEvent(sdkName, "", key, value);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        // Only sdkName and subBiz are set on the common params. The event is then sampled and
        // forwarded by addCustomStatEvent(CustomStatEvent).
        addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
                .key(key)
                .value(value)
                .build());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        // Works like the map overload, but the JSON text comes from JsonObject.toString; null
        // becomes "".
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int exceptionType) {
        addExceptionEvent(ExceptionEvent.builder()
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
                .message(message)
                .type(exceptionType)
                .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
        // Sends the full stack trace text from Log.getStackTraceString, with exception type 2.
        addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(throwable), 2);
    }

    @Override
    public void addExceptionEvent(String sdkName, Throwable throwable) {
        // Passes an empty sub business name.
        addExceptionEvent(sdkName,"",throwable);
    }

    @Override
    public List<Map<String, JsonElement>> getEntryTags() {
        return null;
    }

    @Override
    public void setEntryTag(EntryTagHolder holder) {

    }
}
