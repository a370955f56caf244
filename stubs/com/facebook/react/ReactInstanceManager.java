// Stand-in for React Native's ReactInstanceManager. No JS engine runs on a JVM: creating the
// context builds the native modules from the packages, which is what JS would then call.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private volatile ReactApplicationContext mCurrentReactContext;

  public ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    mApplicationContext = applicationContext;
    mPackages = packages;
  }

  public void createReactContextInBackground() {
    if (mCurrentReactContext != null) return;
    ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
    for (ReactPackage reactPackage : mPackages) {
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        context.addNativeModule(module);
      }
    }
    mCurrentReactContext = context;
  }

  public ReactApplicationContext getCurrentReactContext() {
    return mCurrentReactContext;
  }
}
