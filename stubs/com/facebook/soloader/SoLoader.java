// Stand-in for SoLoader (com.facebook.soloader), React Native's native-library loader: the served
// builds can't initialise on a JVM. Nothing is loaded here.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }

  /** Called by Fresco's NativeCodeInitializer. */
  public static void init(Context context, int flags) {
  }
}
