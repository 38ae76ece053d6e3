// Stand-in for the log SDK's CommonParams event (see Fields).
package com.kwai.kanas.interfaces;

public final class CommonParams extends Fields {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Fields.Builder<Builder, CommonParams> {
        Builder() {
            super(new CommonParams());
        }

        public Builder sdkName(String value) {
            return set("sdkName", value);
        }

        public Builder subBiz(String value) {
            return set("subBiz", value);
        }

        public Builder realtime(boolean value) {
            return set("realtime", value);
        }

        public Builder needEncrypt(boolean value) {
            return set("needEncrypt", value);
        }

        public Builder sampleRatio(float value) {
            return set("sampleRatio", value);
        }

        public Builder h5ExtraAttr(String value) {
            return set("h5ExtraAttr", value);
        }

        public Builder container(String value) {
            return set("container", value);
        }
    }
}
