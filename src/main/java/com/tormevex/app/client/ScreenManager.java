/*
 * Eagerly created singleton that launches ScreenActivity from the application context. It later
 * finishes whichever instance last reported itself through setActivity, held only weakly.
 */
package com.tormevex.app.client;

import android.app.Activity;
import android.content.Intent;

import com.reactnativenavigation.NavigationApplication;

import java.lang.ref.WeakReference;

/**
 * 锁屏时启动 ScreenActivity，亮屏时关闭它
 */
public class ScreenManager {
    private static final ScreenManager sInstance = new ScreenManager();
    private WeakReference<Activity> mActivity;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        return sInstance;
    }

    void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(NavigationApplication.instance, ScreenActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NavigationApplication.instance.startActivity(intent);
    }

    /**
     * Only closes an activity whose onCreate has already called setActivity. The reference is then
     * cleared, so a second call does nothing.
     */
    public void finishActivity() {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity != null) {
            activity.finish();
        }
        mActivity = null;
    }
}
