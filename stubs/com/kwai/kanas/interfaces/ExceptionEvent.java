// Stand-in for the log SDK's ExceptionEvent event (see Fields).
package com.kwai.kanas.interfaces;

public final class ExceptionEvent extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, ExceptionEvent> {
        Builder() {
            super(new ExceptionEvent());
        }

        public Builder commonParams(CommonParams value) {
            return set("commonParams", value);
        }

        public Builder eventId(String value) {
            return set("eventId", value);
        }

        public Builder message(String value) {
            return set("message", value);
        }

        public Builder type(int value) {
            return set("type", value);
        }
    }
}
