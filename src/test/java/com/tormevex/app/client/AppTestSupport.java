package com.tormevex.app.client;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.reactnativenavigation.NavigationApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a launcher tap does and plays the JS side: modules by class, promises, events. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Launches MainActivity and returns the native module that the React context built. */
    public static <T extends NativeModule> T module(Class<T> type) {
        if (NavigationApplication.instance.getReactGateway().getReactContext() == null) {
            Robolectric.buildActivity(MainActivity.class).setup();
            ShadowLooper.idleMainLooper();
        }
        return NavigationApplication.instance.getReactGateway().getReactContext().getNativeModule(type);
    }

    /** Events that native code emitted to JS, as "name data". */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RCTDeviceEventEmitter")) {
            events.add(item.msg);
        }
        return events;
    }

    /** A JS promise that records how it was settled. */
    public static class TestPromise implements Promise {
        public Object value;
        public String error;
        public boolean settled;

        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        public void reject(String code, String message) {
            error = code + " " + message;
            settled = true;
        }

        public void reject(String code, Throwable throwable) {
            reject(code, String.valueOf(throwable));
        }

        public void reject(Throwable throwable) {
            reject("", String.valueOf(throwable));
        }
    }
}
