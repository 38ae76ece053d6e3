// Stand-in for the log SDK's CustomProtoEvent event (see Fields).
package com.kwai.kanas.interfaces;

public final class CustomProtoEvent extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, CustomProtoEvent> {
        Builder() {
            super(new CustomProtoEvent());
        }

        public Builder commonParams(CommonParams value) {
            return set("commonParams", value);
        }

        public Builder eventId(String value) {
            return set("eventId", value);
        }

        public Builder type(String value) {
            return set("type", value);
        }

        public Builder payload(String value) {
            return set("payload", value);
        }
    }
}
