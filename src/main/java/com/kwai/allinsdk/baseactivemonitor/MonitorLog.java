/*
 * Routes debug, warning, error and report calls to an ILog sink installed through setLog, and
 * falls back to android.util.Log when no sink is set. Every message goes out under the fixed
 * "[active]" tag, with the caller's tag prefixed onto the text.
 */
package com.kwai.allinsdk.baseactivemonitor;

import android.util.Log;

import java.util.Map;

public class MonitorLog {
    private static final String TAG = "[active]";
    /**
     * Static and shared by all callers; until setLog runs, or after it is passed null, every call
     * goes to the platform log.
     */
    private static ILog sLog;

    public static void setLog(ILog log){
        sLog = log;
    }

    public static void d(String tag,String log){
        if(sLog!=null){
            // Caller tag and message are joined with no separator, e.g. d("init","ok") logs
            // "initok".
            sLog.d(TAG,tag+log);
        }else{
            Log.d(TAG,tag+log);
        }
    }

    public static void w(String tag,String log){
        if(sLog!=null){
            sLog.w(TAG,tag+log);
        }else{
            Log.w(TAG,tag+log);
        }
    }
    public static void e(String tag,String log){
        if(sLog!=null){
            sLog.e(TAG,tag+log);
        }else{
            Log.e(TAG,tag+log);
        }
    }

    public static void report(String actionName ,Map<String,String> logMap){
        if(sLog!=null){
            sLog.report(actionName,logMap);
        }else{
            // Without a sink, the map contents are dropped and only the action name is written as
            // a debug line.
            d("report","action:"+actionName);
        }
    }
}
