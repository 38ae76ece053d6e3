/*
 * Immutable description of the current page, passed to setCurrentPage. The builder starts with
 * empty eventId and identity and sets action type, status and page type to CLICK, SUCCESS and
 * NATIVE. build copies the name into an empty identity, runs AutoValue's checks, then checks name
 * and identity. ActionType, Status and PageType are source-only annotation types whose string
 * constants give the allowed values.
 */
package com.kwai.middleware.azeroth.logger;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.middleware.azeroth.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义页面相关信息用于统计，作为setCurrentPage的参数
 */
@AutoValue
@SuppressWarnings("ConstantName")
public abstract class Page {

  @NonNull
  public abstract String eventId();

  @NonNull
  public abstract String name();

  @NonNull
  public abstract String identity();

  @Nullable
  public abstract String actionType();

  @Nullable
  public abstract String status();

  @Nullable
  public abstract String pageType();

  @Nullable
  public abstract String details();

  @Nullable
  public abstract Long createDuration();

  @Nullable
  public abstract String params();

  public abstract CommonParams commonParams();

  public static Builder builder() {
    // name gets no default, so it must always be set before build.
    return new AutoValue_Page.Builder()
        .eventId("")
        .identity("")
        .actionType(ActionType.CLICK)
        .status(Status.SUCCESS)
        .pageType(PageType.NATIVE);
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder eventId(String eventId);

    public abstract Builder name(String name);

    abstract String name();

    public abstract Builder identity(String identity);

    abstract String identity();

    public abstract Builder actionType(@Nullable String actionType);

    public abstract Builder status(@Nullable String status);

    public abstract Builder pageType(@Nullable String pageType);

    public abstract Builder details(@Nullable String details);

    public abstract Builder createDuration(@Nullable Long createDuration);

    public abstract Builder params(@Nullable String params);

    /**
     * The Bundle is converted to text through BundleAdapter.flattenBundle and stored through the
     * String overload.
     */
    public Builder params(@Nullable Bundle bundle) {
      return params(BundleAdapter.flattenBundle(bundle));
    }

    public abstract Builder commonParams(CommonParams commonParams);

    public Page build() {
      // Identity defaults to "" and so is never unset here. When it is empty, name() is read, and
      // an AutoValue builder getter throws IllegalStateException if name was never set. Example:
      // name "Home" with identity "" builds with identity "Home".
      if (TextUtils.isEmpty(identity())) {
        identity(name());
      }
      Page page = autoBuild();
      // Runs after the identity fallback, so an identity left empty passes only when the name is
      // non-empty.
      Utils.checkAllNotNullOrEmpty(page.name(), page.identity());
      return page;
    }

    abstract Page autoBuild();
  }

  /**
   * SOURCE retention keeps these annotations out of class files; only the String constants are
   * used at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ActionType {
    String CLICK = "CLICK";
    String LEFT_PULL = "LEFT_PULL";
    String RIGHT_PULL = "RIGHT_PULL";
    String UP_PULL = "UP_PULL";
    String DOWN_PULL = "DOWN_PULL";
    String UNKNOWN_ACTION_TYPE = "UNKNOWN_ACTION_TYPE";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Status {
    String SUCCESS = "SUCCESS";
    String FAIL = "FAIL";
    String UNKNOWN_STATUS = "UNKNOWN_STATUS";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface PageType {
    String H5 = "H5";
    String MINA = "MINA";
    String NATIVE = "NATIVE";
    String UNKNOWN_PAGE_TYPE = "UNKNOWN_PAGE_TYPE";
  }
}
