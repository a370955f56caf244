// Stand-in for react-native-navigation v1's ReactGateway: owns the React instance manager.
package com.reactnativenavigation.react;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactGateway {
  private final ReactInstanceManager reactInstanceManager;

  public ReactGateway(Application application, List<ReactPackage> packages) {
    reactInstanceManager = new ReactInstanceManager(application, packages);
  }

  public void startReactContextOnceInBackgroundAndExecuteJS() {
    reactInstanceManager.createReactContextInBackground();
  }

  public ReactContext getReactContext() {
    return reactInstanceManager.getCurrentReactContext();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return reactInstanceManager;
  }
}
