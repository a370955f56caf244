/*
 * Activity with a one-pixel window in the top-left corner that registers itself with ScreenManager
 * when it is created.
 */
package com.tormevex.app.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏时显示的1像素Activity，由 ScreenManager 启动和关闭
 */
public class ScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Without this call ScreenManager holds no reference, and finishActivity cannot close this
        // activity.
        ScreenManager.getInstance().setActivity(this);
    }
}
