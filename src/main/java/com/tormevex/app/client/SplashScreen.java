/*
 * Shows a full-screen overlay inflated from launch_screen in a window added through the
 * application context's WindowManager, and later removes it. Both show and hide post their work to
 * the main thread via NavigationApplication, and the static mFrameLayout carries the added view
 * from one to the other. Because _hasShow is static and never reset, only the first show call in a
 * process does anything, even when that call's addView fails.
 */
package com.tormevex.app.client;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.talvinix.app.client.R;
import com.reactnativenavigation.NavigationApplication;

public class SplashScreen {

  private static RelativeLayout mFrameLayout = null;
  private static boolean _hasShow = false;

  public static void show() {
    if (mFrameLayout != null || _hasShow) return;

    // The flag is set before posting, so a second call made before the runnable runs already
    // returns.
    _hasShow = true;
    NavigationApplication.instance.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          WindowManager windowManager = (WindowManager) NavigationApplication.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
          WindowManager.LayoutParams wParams = new WindowManager.LayoutParams();
          // Uses TYPE_APPLICATION_OVERLAY from API 26 (apps may no longer add TYPE_TOAST windows),
          // TYPE_TOAST from API 19 and TYPE_PHONE below that.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wParams.type = WindowManager.LayoutParams.TYPE_TOAST;
          } else {
            wParams.type = WindowManager.LayoutParams.TYPE_PHONE;
          }
          wParams.format = PixelFormat.RGBA_8888;
          wParams.gravity = Gravity.LEFT | Gravity.TOP;
          wParams.x = 0;
          wParams.y = 0;
          wParams.width = WindowManager.LayoutParams.MATCH_PARENT;
          wParams.height = WindowManager.LayoutParams.MATCH_PARENT;

          mFrameLayout = (RelativeLayout) LayoutInflater
              .from(NavigationApplication.instance.getApplicationContext())
              .inflate(R.layout.launch_screen, null);
          // addView can throw, for example when the window type is not permitted. The catch resets
          // mFrameLayout so that hide later finds nothing to remove.
          windowManager.addView(mFrameLayout, wParams);
          mFrameLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
          e.printStackTrace();
          mFrameLayout = null;
        }
      }
    });
  }

  public static void hide() {
    // Posted after any pending show runnable, so it sees the overlay that show adds.
    NavigationApplication.instance.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (mFrameLayout == null) return;
        WindowManager windowManager = (WindowManager) NavigationApplication.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // removeViewImmediate detaches the view synchronously. Clearing the field afterwards makes
        // repeated hide calls no-ops.
        windowManager.removeViewImmediate(mFrameLayout);
        mFrameLayout = null;
      }
    });
  }
}
