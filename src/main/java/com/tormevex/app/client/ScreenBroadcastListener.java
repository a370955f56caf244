/*
 * Singleton that, on first use, registers a receiver for screen-on and screen-off broadcasts and
 * forwards each one to a single ScreenStateListener slot. While no listener is set, events are
 * dropped.
 */
package com.tormevex.app.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听系统的亮屏/灭屏广播
 */
public class ScreenBroadcastListener {
    private static ScreenBroadcastListener sInstance;
    private final Context mContext;
    private ScreenStateListener mListener;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private ScreenBroadcastListener(Context context) {
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // These two actions are delivered only to receivers registered in code, not in the
        // manifest, which is why registration happens here.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mListener == null) return;
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    mListener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    mListener.onScreenOff();
                }
            }
        }, filter);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context argument is
     * ignored after the first call.
     */
    public static synchronized ScreenBroadcastListener getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenBroadcastListener(context);
        }
        return sInstance;
    }

    public void registerListener(ScreenStateListener listener) {
        mListener = listener;
    }
}
