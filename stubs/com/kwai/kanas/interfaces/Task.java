// Stand-in for the log SDK's Task event (see Fields).
package com.kwai.kanas.interfaces;

public final class Task extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, Task> {
        Builder() {
            super(new Task());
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

        public Builder operationType(int value) {
            return set("operationType", value);
        }

        public Builder sessionId(String value) {
            return set("sessionId", value);
        }

        public Builder status(int value) {
            return set("status", value);
        }

        public Builder type(int value) {
            return set("type", value);
        }

        public Builder operationDirection(int value) {
            return set("operationDirection", value);
        }
    }
}
