/*
 * Lets JavaScript turn the window's screenshot-blocking flag on or off and, on API 34 and later,
 * sends a "shot" event when the system reports a screen capture. The capture callback is
 * registered when the plugin starts and removed when it stops, and the field holds it between
 * those two calls.
 */
package com.nortefen.community;

import android.app.Activity;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 *  1. FLAG_SECURE  -> l'OS exclut la fenêtre des captures, du mirroring et de
 *     l'aperçu du sélecteur de tâches.
 *  2. ScreenCaptureCallback (API 34+) -> événement système natif signalé au
 *     JavaScript par l'événement « shot ».
 */
@CapacitorPlugin(name = "IpcSecure")
public class IpcSecurePlugin extends Plugin {

    /**
     * Non-null only between a successful registration in handleOnStart and the next handleOnStop.
     */
    private Object captureCallback; // available API 34+

    @PluginMethod
    public void set(PluginCall call) {
        // Any value other than true, including a missing one, clears the flag.
        final boolean on = Boolean.TRUE.equals(call.getBoolean("on", false));
        // Window flags are changed on the UI thread, and the call resolves only after the change
        // is applied.
        getActivity().runOnUiThread(() -> {
            if (on) getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            else getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            call.resolve();
        });
    }

    @Override
    protected void handleOnStart() {
        super.handleOnStart();
        // registerScreenCaptureCallback exists only from API 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Activity act = getActivity();
            Activity.ScreenCaptureCallback cb = () -> notifyListeners("shot", new JSObject());
            captureCallback = cb;
            // If registration throws, the field is reset so handleOnStop skips unregistering.
            try {
                act.registerScreenCaptureCallback(act.getMainExecutor(), cb);
            } catch (Exception e) { captureCallback = null; }
        }
    }

    @Override
    protected void handleOnStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && captureCallback != null) {
            try {
                getActivity().unregisterScreenCaptureCallback((Activity.ScreenCaptureCallback) captureCallback);
            } catch (Exception ignored) {}
            // Cleared even if unregistering failed, so the next start registers a fresh callback.
            captureCallback = null;
        }
        super.handleOnStop();
    }
}
