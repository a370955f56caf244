/*
 * A ReactPackage that contributes no native modules: createNativeModules returns a new empty
 * ArrayList on every call, whatever context it gets.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class HtmlPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
