// Stand-in for Capacitor's PluginCall: one call from the web side to a plug-in method.
package com.getcapacitor;

import java.util.function.Consumer;

public class PluginCall {
    private final JSObject data;
    private final Consumer<JSObject> onResolve;

    public PluginCall(JSObject data, Consumer<JSObject> onResolve) {
        this.data = data;
        this.onResolve = onResolve;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void resolve() {
        onResolve.accept(new JSObject());
    }
}
