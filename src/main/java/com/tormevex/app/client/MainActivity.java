/*
 * Launch activity built on SplashActivity that calls SplashScreen.show() first and then returns
 * the superclass's splash layout unchanged.
 */
package com.tormevex.app.client;

import android.view.View;

import com.reactnativenavigation.controllers.SplashActivity;

/**
 * 启动页：显示 SplashScreen，JS 调用 closeSplash 后关闭
 */
public class MainActivity extends SplashActivity {

    @Override
    public View createSplashLayout() {
        SplashScreen.show();
        return super.createSplashLayout();
    }
}
