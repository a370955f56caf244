// Stand-in for the third-party React Native package com.remobile.filetransfer.RCTFileTransferPackage: its sources need the real
// React Native, so it registers no modules here.
package com.remobile.filetransfer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RCTFileTransferPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
