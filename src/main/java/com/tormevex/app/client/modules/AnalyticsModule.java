/*
 * Native module named "AnalyticsModule" whose three JS methods pass their arguments unchanged to
 * AppStaticsUtil's static sign-in, sign-off and custom-event calls.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tormevex.app.client.statics.AppStaticsUtil;

/**
 * 友盟统计：把 AppStaticsUtil 的登录、登出和自定义事件交给 JS
 */
public class AnalyticsModule extends ReactContextBaseJavaModule {

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AnalyticsModule";
    }

    @ReactMethod
    public void onProfileSignIn(String provider, String uid) {
        AppStaticsUtil.onProfileSignIn(provider, uid);
    }

    @ReactMethod
    public void onProfileSignOff() {
        AppStaticsUtil.onProfileSignOff();
    }

    @ReactMethod
    public void customEvent(String eventID, String label) {
        // Only customEvent needs a context, and it gets the application context, so no activity
        // has to be in front.
        AppStaticsUtil.customEvent(getReactApplicationContext(), eventID, label);
    }
}
