// Stand-in for the log SDK's supplier type (see com.kwai.kanas.Kanas).
package com.kwai.kanas.interfaces;

public interface Supplier<T> {
    T get();
}
