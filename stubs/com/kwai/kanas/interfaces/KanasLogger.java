// Stand-in for the log SDK's own error logger: writes to logcat.
package com.kwai.kanas.interfaces;

import android.util.Log;

public class KanasLogger {
    public void logErrors(Throwable throwable) {
        Log.e("KanasEvents", "error", throwable);
    }
}
