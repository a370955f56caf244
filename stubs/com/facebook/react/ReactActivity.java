// Stand-in for React Native's ReactActivity: an activity that reaches the app's instance manager.
package com.facebook.react;

import android.app.Activity;

import com.reactnativenavigation.NavigationApplication;

public abstract class ReactActivity extends Activity {
  protected ReactInstanceManager getReactInstanceManager() {
    return NavigationApplication.instance.getReactGateway().getReactInstanceManager();
  }
}
