package com.kwai.allinsdk.baseactivemonitor;

import java.util.Map;

/**
 * The host's logger and reporter for {@link MonitorLog}.
 */
public interface ILog {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void report(String actionName, Map<String, String> logMap);
}
