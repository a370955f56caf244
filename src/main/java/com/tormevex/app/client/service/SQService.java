/*
 * A started service that refuses binding and does no work. START_STICKY asks the system to
 * recreate it after it is killed.
 */
package com.tormevex.app.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻Service，由 SQServiceHelper.checkStartAllServices 启动
 */
public class SQService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
