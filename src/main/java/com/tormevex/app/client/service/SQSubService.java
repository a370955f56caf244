/*
 * A long-running service kept in the foreground with the notification shared with SQInnerService.
 * On creation it starts a logging heartbeat timer and launches SQInnerService. onStartCommand
 * returns START_STICKY, so the system recreates the service after killing it. onDestroy cancels
 * the timer.
 */
package com.tormevex.app.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SQSubService extends Service {
    private static final String TAG = "SQSubService";

    private TimerTask task;
    private Timer timer;

    private void startTimerHeartBeat() {
        // The null checks make repeated calls reuse the existing task and timer instead of
        // scheduling a second one.
        if (task == null)
            task = new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG, "SQSubService : TimerTask ===>1");
                }
            };
        if (timer == null) {
            timer = new Timer();
            // Runs immediately, then every 45,000 ms until the timer is cancelled.
            timer.schedule(task, 0L, 45 * 1000);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SQInnerService.startForeground(this);

        startTimerHeartBeat();

        try {
            Intent service = new Intent(this, SQInnerService.class);
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task = null;
        }

        super.onDestroy();
        stopForeground(true);
    }
}
