// Stand-in for the log SDK's CustomStatEvent event (see Fields).
package com.kwai.kanas.interfaces;

public final class CustomStatEvent extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, CustomStatEvent> {
        Builder() {
            super(new CustomStatEvent());
        }

        public Builder commonParams(CommonParams value) {
            return set("commonParams", value);
        }

        public Builder eventId(String value) {
            return set("eventId", value);
        }

        public Builder key(String value) {
            return set("key", value);
        }

        public Builder value(String value) {
            return set("value", value);
        }
    }
}
