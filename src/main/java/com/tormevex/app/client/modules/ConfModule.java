/*
 * Native module named "ConfModule" that exposes no JS methods. Its static isDebug returns the
 * build's BuildConfig.DEBUG flag to Java callers.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.talvinix.app.client.BuildConfig;

public class ConfModule extends ReactContextBaseJavaModule {

    public ConfModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ConfModule";
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
