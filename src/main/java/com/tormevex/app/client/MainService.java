/*
 * A background service that, once created, runs a check every 60 seconds to see whether a helper
 * service is working. On each start command it registers a screen listener: when the screen turns
 * off it starts an activity through ScreenManager, and when the screen comes on it finishes that
 * activity. It asks to be recreated after being killed, and on destroy it cancels its timer and
 * ends its own process.
 */
package com.tormevex.app.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tormevex.app.client.service.SQServiceHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主Service
 * 监听屏幕亮灭以启动/关闭 ScreenActivity，
 * 60s判断一次SQSubservice是否工作
 */
public class MainService extends Service {
  private static final String TAG = "MainService";
    private Timer timer;
    private TimerTask task;

  @Override
  public void onCreate() {
    Log.i(TAG, "+++++++onCreate+++++++++");
    super.onCreate();

      if (task == null) {
          task = new TimerTask() {
              public void run() {
                  SQServiceHelper.checkSQSubServiceWork(MainService.this);
              }
          };
      }

      if (timer == null) {
          timer = new Timer();
          // A delay of 0 runs the first check immediately, and later checks follow every 60,000 ms
          // on the Timer's own background thread.
          timer.schedule(task, 0, 60 * 1000);
      }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.i(TAG, "+++++++onStartCommand+++++++++");

    final ScreenManager screenManager = ScreenManager.getInstance();

    // Use ScreenListener to listen screen on/off
    ScreenBroadcastListener listener = ScreenBroadcastListener.getInstance(this);
    listener.registerListener(new ScreenBroadcastListener.ScreenStateListener() {
      @Override
      public void onScreenOn() {
        screenManager.finishActivity();
      }

      @Override
      public void onScreenOff() {
        screenManager.startActivity();
      }
    });

    // START_STICKY asks the system to recreate the service after killing it.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    //当服务结束的时候，消除timer
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

      task = null;
    super.onDestroy();
      // Ends the whole process, not just this service, after the timer has been cancelled.
      android.os.Process.killProcess(android.os.Process.myPid());
  }
}
