/*
 * AutoValue event whose generated builder throws on build while type or commonParams is unset.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * A custom event of a named type with its payload.
 */
@AutoValue
public abstract class CustomProtoEvent {
  @Nullable
  public abstract String eventId();

  public abstract String type();

  @Nullable
  public abstract String payload();

  public abstract CommonParams commonParams();

  public static Builder builder() {
    // eventId starts as "" rather than null, so an event built without setting it has a non-null
    // id.
    return new AutoValue_CustomProtoEvent.Builder()
        .eventId("");
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder eventId(@Nullable String eventId);

    public abstract Builder type(String type);

    public abstract Builder payload(@Nullable String payload);

    /**
     * Required; a CommonParams from CommonParams.builder() can be used as it is.
     */
    public abstract Builder commonParams(CommonParams commonParams);

    public abstract CustomProtoEvent build();
  }
}
