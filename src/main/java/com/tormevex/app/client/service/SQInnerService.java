package com.tormevex.app.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SQInnerService extends Service {
    private static final String TAG = "SQInnerService";
    private static final int NOTIFITION_ID = 0xffffdfff;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "===>>SQInnerService onCreate");
        super.onCreate();

        startForeground(this);

        stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "===>>SQInnerService onDestroy");
        super.onDestroy();
        stopForeground(true);
    }

    public static void startForeground(Service context) {
    }
}
