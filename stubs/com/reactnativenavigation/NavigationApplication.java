// Stand-in for react-native-navigation v1's NavigationApplication (its sources need the real
// React Native): the Application that owns the React gateway and the activity callbacks.
package com.reactnativenavigation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.reactnativenavigation.controllers.ActivityCallbacks;
import com.reactnativenavigation.react.ReactGateway;

import java.util.List;

public abstract class NavigationApplication extends Application {
  public static NavigationApplication instance;

  private Handler handler;
  private ReactGateway reactGateway;
  private ActivityCallbacks activityCallbacks = new ActivityCallbacks();

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    handler = new Handler(Looper.getMainLooper());
    reactGateway = new ReactGateway(this, createAdditionalReactPackages());
  }

  public void runOnMainThread(Runnable runnable) {
    handler.post(runnable);
  }

  public ReactGateway getReactGateway() {
    return reactGateway;
  }

  public ActivityCallbacks getActivityCallbacks() {
    return activityCallbacks;
  }

  protected void setActivityCallbacks(ActivityCallbacks activityCallbacks) {
    this.activityCallbacks = activityCallbacks;
  }

  public abstract boolean isDebug();

  public abstract List<ReactPackage> createAdditionalReactPackages();

  public String getJSBundleFile() {
    return null;
  }

  public String getBundleAssetName() {
    return "index.android.bundle";
  }
}
