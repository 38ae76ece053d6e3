/*
 * AutoValue event whose generated builder throws on build while key or commonParams is unset.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * A custom key and value.
 */
@AutoValue
public abstract class CustomStatEvent {
  @Nullable
  public abstract String eventId();

  public abstract String key();

  @Nullable
  public abstract String value();

  public abstract CommonParams commonParams();

  public static Builder builder() {
    // eventId starts as "" rather than null; value may be left null.
    return new AutoValue_CustomStatEvent.Builder()
        .eventId("");
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder eventId(@Nullable String eventId);

    public abstract Builder key(String key);

    public abstract Builder value(@Nullable String value);

    public abstract Builder commonParams(CommonParams commonParams);

    public abstract CustomStatEvent build();
  }
}
