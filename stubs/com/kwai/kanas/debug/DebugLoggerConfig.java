// Stand-in for the log SDK's debug logger config, read from the JSON of a debug link.
package com.kwai.kanas.debug;

public class DebugLoggerConfig {
    public String host;
    public boolean enable;

    @Override
    public String toString() {
        return "DebugLoggerConfig{host=" + host + ", enable=" + enable + "}";
    }
}
