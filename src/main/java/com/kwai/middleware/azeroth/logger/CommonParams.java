/*
 * AutoValue generates AutoValue_CommonParams with the getters and the builder, and its build
 * throws if a property without @Nullable was never set. builder presets all three such properties,
 * so builder().build() succeeds; sdkName, subBiz and h5ExtraAttr stay null unless set.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * Common fields of every logger event: who sends it, how, and the share of events kept.
 */
@AutoValue
public abstract class CommonParams {
  @Nullable
  public abstract String sdkName();

  @Nullable
  public abstract String subBiz();

  public abstract boolean needEncrypt();

  public abstract boolean realtime();

  public abstract float sampleRatio();

  @Nullable
  public abstract String h5ExtraAttr();

  @Nullable
  public abstract String container();

  public static Builder builder() {
    // Defaults: no encryption, not realtime, ratio 1.0 and container "NATIVE"; each can be
    // overridden before build.
    return new AutoValue_CommonParams.Builder()
        .needEncrypt(false)
        .realtime(false)
        .sampleRatio(1.0f)
        .container("NATIVE");
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder sdkName(@Nullable String sdkName);

    public abstract Builder subBiz(@Nullable String subBiz);

    public abstract Builder needEncrypt(boolean needEncrypt);

    public abstract Builder realtime(boolean realtime);

    public abstract Builder sampleRatio(float sampleRatio);

    public abstract Builder h5ExtraAttr(@Nullable String h5ExtraAttr);

    /**
     * Accepts null, which replaces the "NATIVE" default.
     */
    public abstract Builder container(@Nullable String container);

    public abstract CommonParams build();
  }
}
