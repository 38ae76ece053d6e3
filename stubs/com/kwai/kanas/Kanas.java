// Stand-in for the maker's log SDK (a small working replacement): keeps its config, writes each
// event it is given to logcat under the tag "KanasEvents" in order, with the location and AB-test
// map that the config's agent gives at that time, and, while an applied debug logger config is
// enabled, under "KanasDebugLogger" for its host; keeps the current and the previous page and the
// last element to build url and element packages.
package com.kwai.kanas;

import android.content.Context;
import android.util.Log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.debug.DebugLoggerConfig;
import com.kwai.kanas.debugger.DebugLoggerManager;
import com.kwai.kanas.interfaces.CustomProtoEvent;
import com.kwai.kanas.interfaces.CustomStatEvent;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.ExceptionEvent;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;

public final class Kanas {
    private static final String TAG = "KanasEvents";
    private static final Kanas INSTANCE = new Kanas();

    private KanasConfig config;
    private Page currentPage;
    private Page previousPage;
    private Element lastElement;
    private Element referElement;

    public static Kanas get() {
        return INSTANCE;
    }

    public synchronized void startWithConfig(Context context, KanasConfig config) {
        this.config = config;
        record("start", config);
    }

    public KanasConfig getConfig() {
        return config;
    }

    private void record(String kind, Object event) {
        String line = kind + " " + event;
        KanasAgent agent = config == null ? null : config.agent();
        if (agent != null) {
            line += " location=" + agent.location() + " abTest=" + agent.abTestConfig();
        }
        Log.i(TAG, line);
        DebugLoggerConfig debug = DebugLoggerManager.getInstance().getConfig();
        if (debug != null && debug.enable) {
            Log.i("KanasDebugLogger", "to " + debug.host + ": " + line);
        }
    }

    public void addAppLaunchEvent(ClientStat.LaunchEvent event) {
        record("launch", event);
    }

    public void addElementShowEvent(Element element) {
        addElementShowEvent(element, null);
    }

    public synchronized void addElementShowEvent(Element element, PageTag pageTag) {
        lastElement = element;
        record("element", element + " " + pageTag);
    }

    public void addTaskEvent(Task task) {
        addTaskEvent(task, null);
    }

    public void addTaskEvent(Task task, PageTag pageTag) {
        record("task", task + " " + pageTag);
    }

    public synchronized void setCurrentPage(Page page) {
        previousPage = currentPage;
        currentPage = page;
        referElement = lastElement;
        record("page", page);
    }

    public void addCustomStatEvent(String key, String value) {
        record("custom", key + "=" + value);
    }

    public void addCustomStatEvent(CustomStatEvent event) {
        record("custom", event);
    }

    public void addExceptionEvent(String message, int type) {
        record("exception", "type=" + type + " " + message);
    }

    public void addExceptionEvent(ExceptionEvent event) {
        record("exception", event);
    }

    public void addCustomProtoEvent(CustomProtoEvent event) {
        record("proto", event);
    }

    public synchronized ClientEvent.UrlPackage buildUrlPackage(PageTag pageTag) {
        return toUrlPackage(currentPage);
    }

    public synchronized ClientEvent.UrlPackage buildReferUrlPackage(PageTag pageTag) {
        return toUrlPackage(previousPage);
    }

    public synchronized ClientEvent.ElementPackage buildReferElementPackage(PageTag pageTag) {
        if (referElement == null) {
            return null;
        }
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = (String) referElement.get("action");
        elementPackage.params = String.valueOf(referElement.get("params"));
        return elementPackage;
    }

    private static ClientEvent.UrlPackage toUrlPackage(Page page) {
        if (page == null) {
            return null;
        }
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = (String) page.get("name");
        urlPackage.identity = (String) page.get("identity");
        Object pageType = page.get("pageType");
        urlPackage.pageType = pageType == null ? ClientEvent.UrlPackage.PageType.UNKNOWN_PAGE_TYPE : (Integer) pageType;
        Object params = page.get("params");
        urlPackage.params = params == null ? null : params.toString();
        return urlPackage;
    }
}
