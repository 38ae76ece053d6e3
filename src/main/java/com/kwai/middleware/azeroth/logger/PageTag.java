/*
 * Immutable label naming a page, with an optional Activity, used to link later events to a page
 * set through setCurrentPage. The builder starts with an empty identity. Both build overloads end
 * in build(activity), which stores the activity, copies pageName into an empty identity, builds,
 * and then checks name and identity.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Utils;

/**
 * 定义页面相关信息标签，用于后续setCurrentPage时与后续事件关联识别
 */
@AutoValue
public abstract class PageTag {

  @NonNull
  public abstract String pageName();

  @NonNull
  public abstract String pageIdentity();

  @Nullable
  public abstract Activity activity();

  public static Builder builder() {
    return new AutoValue_PageTag.Builder()
        .pageIdentity("");
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder pageName(String pageName);

    abstract String pageName();

    public abstract Builder pageIdentity(String pageIdentity);

    abstract String pageIdentity();

    public abstract Builder activity(@Nullable Activity activity);

    public PageTag build(@Nullable Activity activity, Page currentPage) {
      // Overwrites any name and identity set earlier with the current page's values; currentPage
      // must not be null.
      pageName(currentPage.name());
      pageIdentity(currentPage.identity());
      return build(activity);
    }

    public PageTag build(@Nullable Activity activity) {
      activity(activity);
      // Android's TextUtils.isEmpty is true for both null and "", so pageName "Home" with identity
      // "" builds with identity "Home". Reading pageName() throws IllegalStateException if it was
      // never set.
      if (TextUtils.isEmpty(pageIdentity())) {
        pageIdentity(pageName());
      }
      PageTag pageTag = autoBuild();
      Utils.checkAllNotNullOrEmpty(pageTag.pageName(), pageTag.pageIdentity());
      return pageTag;
    }

    abstract PageTag autoBuild();
  }
}
