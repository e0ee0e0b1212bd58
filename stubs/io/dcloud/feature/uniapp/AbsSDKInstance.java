/*
 * Stand-in for the uni-app runtime's page instance (uniapp-v8-release.aar, served by no registry):
 * the page a module belongs to. Its context is the Activity that shows the page; a global event
 * that a module fires goes to the listeners the page added for that event name, in order.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsSDKInstance {

    /** A page's listener for one global event (what the page's globalEvent.addEventListener gives). */
    public interface GlobalEventListener {
        void onEvent(String eventName, Map<String, Object> params);
    }

    private final Context context;
    private final Map<String, List<GlobalEventListener>> listeners = new LinkedHashMap<>();

    protected AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<GlobalEventListener> list = listeners.get(eventName);
        if (list == null) return;
        for (GlobalEventListener l : new ArrayList<>(list)) l.onEvent(eventName, params);
    }

    /** The page's side: listens for the global event [eventName]. */
    public void addGlobalEventListener(String eventName, GlobalEventListener listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }
}
