/*
 * AutoValue event with two required properties, action and commonParams; build throws while either
 * is unset. The other eight properties are nullable.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * A task the user or the app carried out.
 */
@AutoValue
public abstract class TaskEvent {
  @Nullable
  public abstract String eventId();

  public abstract String action();

  @Nullable
  public abstract String type();

  @Nullable
  public abstract String status();

  @Nullable
  public abstract String operationType();

  @Nullable
  public abstract String operationDirection();

  @Nullable
  public abstract String sessionId();

  @Nullable
  public abstract String params();

  @Nullable
  public abstract String details();

  public abstract CommonParams commonParams();

  public static Builder builder() {
    // Only eventId gets a default, ""; type, status, operationType, operationDirection, sessionId,
    // params and details stay null unless set.
    return new AutoValue_TaskEvent.Builder()
        .eventId("");
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder eventId(@Nullable String eventId);

    public abstract Builder action(String action);

    public abstract Builder type(@Nullable String type);

    public abstract Builder status(@Nullable String status);

    public abstract Builder operationType(@Nullable String operationType);

    public abstract Builder operationDirection(@Nullable String operationDirection);

    public abstract Builder sessionId(@Nullable String sessionId);

    public abstract Builder params(@Nullable String params);

    public abstract Builder details(@Nullable String details);

    /**
     * Required; a CommonParams from CommonParams.builder() can be used as it is.
     */
    public abstract Builder commonParams(CommonParams commonParams);

    public abstract TaskEvent build();
  }
}
