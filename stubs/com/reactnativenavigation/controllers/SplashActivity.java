// Stand-in for react-native-navigation v1's SplashActivity: the launcher an app extends. It shows
// the splash layout, starts the React context, then brings up NavigationActivity.
package com.reactnativenavigation.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.reactnativenavigation.NavigationApplication;

public abstract class SplashActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(createSplashLayout());
  }

  @Override
  protected void onResume() {
    super.onResume();
    NavigationApplication.instance.getReactGateway().startReactContextOnceInBackgroundAndExecuteJS();
    startActivity(new Intent(this, NavigationActivity.class));
    finish();
  }

  public View createSplashLayout() {
    View view = new View(this);
    view.setBackgroundColor(Color.WHITE);
    return view;
  }
}
