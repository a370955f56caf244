/*
 * Shows and hides a non-cancelable dialog over an activity, with a full-size empty layout and a
 * theme chosen by the fullScreen flag. show keeps a weak reference to the activity, then builds or
 * reuses the dialog on that activity's UI thread. hide dismisses the dialog on the UI thread of
 * the given activity, or of the activity show last recorded when none is given.
 */
package com.reactnativenavigation.splash;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.reactnativenavigation.R;

import java.lang.ref.WeakReference;

/**
 * All state is static, so hide acts on the dialog last built by show whichever activity calls it.
 */
public class SplashScreen {

  private static Dialog mSplashDialog;
  private static WeakReference<Activity> mActivity;

  public static void show(Activity activity) {
    // The one-argument form always uses the non-fullscreen splash theme.
    show(activity, false);
  }

  public static void show(final Activity activity, final boolean fullScreen) {
    if (activity != null) {
      // Recorded before posting, so a later hide(null) can find this activity even if the posted
      // work has not run yet.
      mActivity = new WeakReference<>(activity);
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // A finishing activity gets no dialog, and any earlier dialog is left as it was.
          if (!activity.isFinishing()) {
            // Built once per activity and reused while that activity calls show again.
            if (mSplashDialog == null || mSplashDialog.getOwnerActivity() != activity) {
              mSplashDialog = new Dialog(activity, fullScreen ? R.style.SplashScreen_Fullscreen : R.style.SplashScreen_SplashTheme);
              LinearLayout root = new LinearLayout(activity);
              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
              root.setLayoutParams(layoutParams);
              mSplashDialog.setContentView(root);
              mSplashDialog.setCancelable(false);
              mSplashDialog.setOwnerActivity(activity);
            }
            // A repeated show on the same activity leaves a dialog that is already visible alone.
            if (!mSplashDialog.isShowing()) {
              mSplashDialog.show();
            }
          }
        }
      });
    }
  }

  public static void hide(Activity activity) {

    if (activity == null){
      // A null argument falls back to the activity from the last show; if that activity has been
      // garbage collected, the check below skips the dismiss.
      activity = mActivity.get();
    }
    if (activity != null){
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mSplashDialog != null && mSplashDialog.isShowing()) {
            mSplashDialog.dismiss();
          }
        }
      });
    }
  }

}
