/*
 * Contributes one RecorderModule built on the given context. The fixed-size Arrays.asList result
 * is copied into an ArrayList, so the returned list can grow.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMUtilPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<NativeModule>(Arrays.asList(new RecorderModule(reactContext)));
    }
}
