// Stand-in for Capacitor's BridgeActivity: the bridge between the web side and the plug-ins, with no WebView.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {
    private final List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        pluginClasses.add(pluginClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            try {
                Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
                plugin.activity = this;
                plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void callPluginMethod(String pluginName, String methodName, PluginCall call) {
        try {
            Method method = getPlugin(pluginName).getClass().getMethod(methodName, PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) throw new NoSuchMethodException(methodName);
            // Runs at once on the caller's thread in this stub, unlike Capacitor, which queues
            // plug-in calls onto its own background handler thread.
            method.invoke(getPlugin(pluginName), call);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Plugin plugin : plugins.values()) plugin.handleOnStart();
    }

    @Override
    protected void onStop() {
        for (Plugin plugin : plugins.values()) plugin.handleOnStop();
        super.onStop();
    }
}
