// Stand-in for Capacitor's Plugin: a native plug-in bound to the activity of its bridge.
package com.getcapacitor;

import android.app.Activity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Plugin {
    Activity activity;
    private final Map<String, List<Consumer<JSObject>>> listeners = new HashMap<>();

    public Activity getActivity() {
        return activity;
    }

    /**
     * Capacitor's addListener is instead a web-callable plug-in method that takes a PluginCall.
     */
    public void addListener(String eventName, Consumer<JSObject> listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    protected void notifyListeners(String eventName, JSObject data) {
        for (Consumer<JSObject> listener : listeners.getOrDefault(eventName, List.of())) listener.accept(data);
    }

    protected void handleOnStart() {}

    protected void handleOnStop() {}
}
