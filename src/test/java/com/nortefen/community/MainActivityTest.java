/*
 * Checks MainActivity's IpcSecure plug-in under Robolectric: its set call toggles FLAG_SECURE on
 * the window, and its shot listeners hear screen captures only until the activity stops. One list
 * gathers both call results and shot events, so each count covers everything received so far.
 */
package com.nortefen.community;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.assertEquals;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh activity, already
     * taken through create, start and resume by setup().
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
    private final List<JSObject> answers = new ArrayList<>();

    private int set(JSObject data) {
        app.get().callPluginMethod("IpcSecure", "set", new PluginCall(data, answers::add));
        // Masking out every other window flag leaves either FLAG_SECURE or 0.
        return app.get().getWindow().getAttributes().flags & FLAG_SECURE;
    }

    @Test
    public void setAddsThenClearsFlagSecure() throws Exception {
        JSObject on = new JSObject();
        on.put("on", true);
        assertEquals(FLAG_SECURE, set(on));
        // An empty request clears the flag that the call above set.
        assertEquals(0, set(new JSObject()));
        assertEquals(2, answers.size());
    }

    @Test
    public void screenCaptureReachesShotListenersUntilStop() {
        app.get().getPlugin("IpcSecure").addListener("shot", answers::add);
        capture();
        assertEquals(1, answers.size());
        app.stop();
        capture();
        assertEquals(1, answers.size());
    }

    // The system's side of a capture: Android's own observer of this activity.
    private void capture() {
        // Reflection on private Activity fields fails if the Android build that Robolectric runs
        // lacks these names.
        Object handler = ReflectionHelpers.getField(app.get(), "mScreenCaptureCallbackHandler");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(handler, "mObserver"), "onScreenCaptured");
        // Runs any work that the capture posted to the main looper, so listeners have fired before
        // the count.
        ShadowLooper.idleMainLooper();
    }
}
