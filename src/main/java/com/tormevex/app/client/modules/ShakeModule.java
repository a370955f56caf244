/*
 * Forwards shake detection to JavaScript. addShakeListener registers this module's listener with
 * the Shake instance for the current activity, and each shake then emits an onShakeListener event
 * carrying state 1. removeShakeListener passes no listener when it unregisters.
 */
package com.tormevex.app.client.modules;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tormevex.app.client.shake.Shake;

public class ShakeModule extends ReactContextBaseJavaModule  {

    public ShakeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShakeModule";
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * There is one listener per module instance, so repeated addShakeListener calls register the
     * same object each time.
     */
    Shake.ShakeListener listener = new Shake.ShakeListener(){
        @Override
        public void shake() {
            WritableMap map = Arguments.createMap();
            map.putInt("state",1);
            sendEvent("onShakeListener", map);
        }
    };


    @ReactMethod
    public void addShakeListener(){
        Shake.getInstance(getCurrentActivity()).addShakeCallBackListener(listener);
    }

    @ReactMethod
    public void removeShakeListener(){
        Shake.getInstance(getCurrentActivity()).removeShakeCallBackListener();
    }


}
