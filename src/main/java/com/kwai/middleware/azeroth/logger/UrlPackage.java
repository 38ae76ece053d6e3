/*
 * AutoValue holder with four nullable properties and no defaults, so builder().build() gives an
 * instance with every property null.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * The page an event refers to.
 */
@AutoValue
public abstract class UrlPackage {
  @Nullable
  public abstract String identity();

  @Nullable
  public abstract String page();

  @Nullable
  public abstract String pageType();

  @Nullable
  public abstract String params();

  public static Builder builder() {
    return new AutoValue_UrlPackage.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder identity(@Nullable String identity);

    public abstract Builder page(@Nullable String page);

    public abstract Builder pageType(@Nullable String pageType);

    public abstract Builder params(@Nullable String params);

    public abstract UrlPackage build();
  }
}
