/*
 * Wraps the RecorderUtil singleton for JavaScript. startRecording and getTimeInterval settle a
 * promise: it resolves with 0 or with the last recording's length in whole seconds, and rejects
 * with code "-1" and the thrown exception. stopRecording returns nothing.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

public class RecorderModule extends ReactContextBaseJavaModule {

    public RecorderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RecorderModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = MapBuilder.newHashMap();

        return constants;
    }

    @ReactMethod
    public void startRecording(String filePath, Promise promise) {
        try {
            RecorderUtil.getInstance().startRecording(filePath);
            // 0 only signals that prepare and start succeeded.
            promise.resolve(0);
        } catch (Exception e) {
            promise.reject("-1", e);
        }
    }

    @ReactMethod
    public void stopRecording() {
        // There is no promise here, so JavaScript calls getTimeInterval afterwards to read the
        // length measured by this stop.
        RecorderUtil.getInstance().stopRecording();
    }

    @ReactMethod
    public void getTimeInterval(Promise promise) {
        try {
            promise.resolve(RecorderUtil.getInstance().getTimeInterval());
        } catch (Exception e) {
            promise.reject("-1", e);
        }
    }

}
