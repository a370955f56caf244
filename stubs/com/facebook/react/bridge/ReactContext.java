// Stand-in for React Native's ReactContext: holds the native modules by class, hands out the
// event emitter (which writes every event to the log, tag "RCTDeviceEventEmitter") and knows the
// resumed activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  private static WeakReference<Activity> sResumedActivity = new WeakReference<>(null);
  private static Application sTracked;
  private final Map<Class<?>, NativeModule> mModules = new LinkedHashMap<>();

  public ReactContext(Context base) {
    super(base);
    Context app = base.getApplicationContext();
    if (sTracked != app && app instanceof Application) {
      sTracked = (Application) app;
      sResumedActivity = new WeakReference<>(null);
      ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle state) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) { sResumedActivity = new WeakReference<>(activity); }
        public void onActivityPaused(Activity activity) {
          if (sResumedActivity.get() == activity) sResumedActivity = new WeakReference<>(null);
        }
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
      });
    }
  }

  public void addNativeModule(NativeModule module) {
    mModules.put(module.getClass(), module);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    return moduleInterface.cast(mModules.get(moduleInterface));
  }

  public Collection<NativeModule> getNativeModules() {
    return mModules.values();
  }

  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
      throw new IllegalArgumentException("No JS module " + jsInterface.getName());
    }
    return (T) (DeviceEventManagerModule.RCTDeviceEventEmitter) (eventName, data) ->
        Log.i("RCTDeviceEventEmitter", eventName + " " + data);
  }

  public Activity getCurrentActivity() {
    return sResumedActivity.get();
  }
}
