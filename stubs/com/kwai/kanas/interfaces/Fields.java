// Stand-in part: the field store behind the log SDK's event builders.
package com.kwai.kanas.interfaces;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Fields {
    final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }

    abstract static class Builder<B extends Builder<B, T>, T extends Fields> {
        final T target;

        Builder(T target) {
            this.target = target;
        }

        @SuppressWarnings("unchecked")
        B set(String key, Object value) {
            target.values.put(key, value);
            return (B) this;
        }

        public T build() {
            return target;
        }
    }
}
