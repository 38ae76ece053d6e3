// Stand-in for the log SDK's Page event (see Fields).
package com.kwai.kanas.interfaces;

public final class Page extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, Page> {
        Builder() {
            super(new Page());
        }

        public Builder commonParams(CommonParams value) {
            return set("commonParams", value);
        }

        public Builder eventId(String value) {
            return set("eventId", value);
        }

        public Builder details(String value) {
            return set("details", value);
        }

        public Builder name(String value) {
            return set("name", value);
        }

        public Builder identity(String value) {
            return set("identity", value);
        }

        public Builder actionType(int value) {
            return set("actionType", value);
        }

        public Builder status(int value) {
            return set("status", value);
        }

        public Builder pageType(int value) {
            return set("pageType", value);
        }

        public Builder createDuration(Long value) {
            return set("createDuration", value);
        }

        public Builder params(String value) {
            return set("params", value);
        }

        public Builder params(android.os.Bundle value) {
            return set("params", value);
        }
    }
}
