// Stand-in for the log SDK's Element event (see Fields).
package com.kwai.kanas.interfaces;

public final class Element extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, Element> {
        Builder() {
            super(new Element());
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

        public Builder action(String value) {
            return set("action", value);
        }

        public Builder realtime(boolean value) {
            return set("realtime", value);
        }

        public Builder params(String value) {
            return set("params", value);
        }

        public Builder params(android.os.Bundle value) {
            return set("params", value);
        }
    }
}
