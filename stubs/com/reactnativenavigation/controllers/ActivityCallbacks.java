// Stand-in for react-native-navigation v1's ActivityCallbacks: hooks the app sets on the Application.
package com.reactnativenavigation.controllers;

import android.content.Intent;

public class ActivityCallbacks {
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
