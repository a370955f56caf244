// Stand-in for the third-party React Native package com.remobile.zip.RCTZipPackage: its sources need the real
// React Native, so it registers no modules here.
package com.remobile.zip;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RCTZipPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
