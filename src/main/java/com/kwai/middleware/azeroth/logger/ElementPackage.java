/*
 * AutoValue holder with two nullable properties and no defaults, so builder().build() gives an
 * instance with both null.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * The element an event refers to.
 */
@AutoValue
public abstract class ElementPackage {
  @Nullable
  public abstract String action();

  @Nullable
  public abstract String params();

  public static Builder builder() {
    return new AutoValue_ElementPackage.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder action(@Nullable String action);

    public abstract Builder params(@Nullable String params);

    public abstract ElementPackage build();
  }
}
