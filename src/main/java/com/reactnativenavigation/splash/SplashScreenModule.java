/*
 * Exposes two JS-callable methods under the name "SplashScreen". Each one forwards to
 * SplashScreen's static show or hide, passing the React context's current activity.
 */
package com.reactnativenavigation.splash;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS 显示/隐藏当前 Activity 的启动页
 */
public class SplashScreenModule extends ReactContextBaseJavaModule {

  public SplashScreenModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SplashScreen";
  }

  @ReactMethod
  public void show() {
    // getCurrentActivity may return null when no activity is attached, and the value is passed on
    // unchecked.
    SplashScreen.show(getCurrentActivity());
  }

  @ReactMethod
  public void hide() {
    SplashScreen.hide(getCurrentActivity());
  }
}
