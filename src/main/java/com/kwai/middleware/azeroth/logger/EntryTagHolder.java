/*
 * Immutable value that pairs a page tag with an ordered list of tag maps, built through an
 * AutoValue builder. Callers can set the whole list with tagMapList, or append to it with
 * addTagMap and addTag. Both append paths go through getTagMapList, so entries from either method
 * land in one list in call order. Calling tagMapList after any appends replaces everything
 * appended so far.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AutoValue
public abstract class EntryTagHolder {
  public abstract PageTag pageTag();

  public abstract List<Map<String, JsonElement>> tagMapList();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValue_EntryTagHolder.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder pageTag(PageTag pageTag);

    public Builder addTagMap(Map<String, JsonElement> tagMap) {
      getTagMapList().add(tagMap);
      return this;
    }

    public Builder addTag(String tagKey, JsonElement tagValue) {
      // Each addTag call adds a new single-entry map and never merges into an earlier one, so
      // adding the same key twice gives two list entries.
      Map<String, JsonElement> map = new HashMap<>(4);
      map.put(tagKey, tagValue);
      getTagMapList().add(map);
      return this;
    }

    // Lazily creates the tag list, since the generated getter throws while it is unset
    @NonNull
    private List<Map<String, JsonElement>> getTagMapList() {
      List<Map<String, JsonElement>> autoTagMapList = null;
      try {
        autoTagMapList = tagMapList();
      } catch (Exception ignore) {
      }
      // This branch runs both when the property was never set and when it was set to null. In
      // either case a new list is stored in the builder, so later appends and build() see the same
      // list.
      if (autoTagMapList == null) {
        autoTagMapList = new ArrayList<>();
        tagMapList(autoTagMapList);
      }
      return autoTagMapList;
    }

    abstract List<Map<String, JsonElement>> tagMapList();

    public abstract Builder tagMapList(List<Map<String, JsonElement>> tagMapList);

    /**
     * AutoValue rejects a missing pageTag or tagMapList here with IllegalStateException. Setting
     * the list through tagMapList or any add call satisfies the list requirement.
     */
    public EntryTagHolder build() {
      return autoBuild();
    }

    protected abstract EntryTagHolder autoBuild();
  }
}
