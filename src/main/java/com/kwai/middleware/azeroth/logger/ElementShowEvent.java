/*
 * AutoValue event whose generated builder throws on build while action or commonParams is unset.
 * eventId is preset to "", and params and details stay null unless set.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * An element shown on a page.
 */
@AutoValue
public abstract class ElementShowEvent {
  @Nullable
  public abstract String eventId();

  public abstract String action();

  @Nullable
  public abstract String params();

  @Nullable
  public abstract String details();

  public abstract CommonParams commonParams();

  public static Builder builder() {
    return new AutoValue_ElementShowEvent.Builder()
        .eventId("");
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder eventId(@Nullable String eventId);

    public abstract Builder action(String action);

    public abstract Builder params(@Nullable String params);

    public abstract Builder details(@Nullable String details);

    public abstract Builder commonParams(CommonParams commonParams);

    public abstract ElementShowEvent build();
  }
}
