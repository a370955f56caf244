// Stand-in for react-native-navigation v1's NavigationActivity: the activity that hosts the JS
// screens. It starts the React context and hands activity results to the Application's callbacks.
package com.reactnativenavigation.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.reactnativenavigation.NavigationApplication;

public class NavigationActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NavigationApplication.instance.getReactGateway().startReactContextOnceInBackgroundAndExecuteJS();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    NavigationApplication.instance.getActivityCallbacks().onActivityResult(requestCode, resultCode, data);
  }
}
