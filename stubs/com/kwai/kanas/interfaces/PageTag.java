// Stand-in for the log SDK's PageTag event (see Fields).
package com.kwai.kanas.interfaces;

public final class PageTag extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, PageTag> {
        Builder() {
            super(new PageTag());
        }

        public Builder pageName(String value) {
            return set("pageName", value);
        }

        public Builder pageIdentity(String value) {
            return set("pageIdentity", value);
        }

        public PageTag build(android.app.Activity activity) {
            return set("activity", activity.getClass().getSimpleName()).build();
        }
    }
}
