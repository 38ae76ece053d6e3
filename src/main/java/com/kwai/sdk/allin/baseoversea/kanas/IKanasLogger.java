/*
 * Declares five level-named logging methods, each taking a tag and a message.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

public interface IKanasLogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
