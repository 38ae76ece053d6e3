/*
 * Immutable exception report holding a type label, message text, common parameters and an optional
 * event id. The builder starts with type code 2. A type can then be set either as a ready-made
 * label or as an integer code, which convertFrom translates. build first lets AutoValue check the
 * required fields, then checks the message.
 */
package com.kwai.middleware.azeroth.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Utils;

/**
 * 异常事件
 */
@AutoValue
public abstract class ExceptionEvent {

  @NonNull
  public abstract String type();

  @NonNull
  public abstract String message();

  public abstract CommonParams commonParams();

  @Nullable
  public abstract String eventId();

  public static Builder builder() {
    return new AutoValue_ExceptionEvent.Builder()
        .type(2);
  }

  public abstract Builder toBuilder();

  /**
   * Translates an integer code to its label. Any code without a case, including 2 and negative
   * values, falls to the default: 2 gives "EXCEPTION", 3 gives "ANR" and 17 gives "EXCEPTION".
   */
  public static String convertFrom(@ExceptionType int type) {
    switch (type) {
      case 0:
        return "UNKNOWN_TYPE";
      case 1:
        return "CRASH";
      case 3:
        return "ANR";
      case 4:
        return "NATIVE_CRASH";
      case 5:
        return "OOM";
      case 6:
        return "FLUTTER_EXCEPTION";
      case 7:
        return "OOM_STACKS";
      case 8:
        return "ABNORMAL_EXIT";
      case 9:
        return "NATIVE_LEAK";
      case 10:
        return "MEMORY_MONITOR";
      case 11:
        return "FD_STACKS";
      case 12:
        return "THREAD_STACKS";
      case 13:
        return "LONG_BLOCK";
      case 14:
        return "DEAD_LOOP";
      case 15:
        return "SYSTEM_EXIT_STAT";
      case 16:
        return "METRICS_DIAGNOSTIC_PAYLOAD";
      default:
        return "EXCEPTION";
    }
  }

  @AutoValue.Builder
  public abstract static class Builder {
    abstract ExceptionEvent autoBuild();

    public abstract Builder type(String type);

    public Builder type(@ExceptionType int type) {
      return type(ExceptionEvent.convertFrom(type));
    }

    public abstract Builder message(String message);

    /**
     * Stores the full stack trace text as the message and resets the type to code 2. This
     * overrides any type set earlier, so call type after throwable to keep a different type.
     */
    public Builder throwable(Throwable throwable) {
      message(Log.getStackTraceString(throwable));
      return type(2);
    }

    public abstract Builder commonParams(CommonParams commonParams);

    public abstract Builder eventId(@Nullable String eventId);

    public ExceptionEvent build() {
      ExceptionEvent exceptionEvent = autoBuild();
      // The message is checked only after autoBuild has run, so a message that was never set fails
      // inside autoBuild before this line.
      Utils.checkNotNullOrEmpty(exceptionEvent.message());
      return exceptionEvent;
    }
  }
}
