/*
 * Singleton that listens to the accelerometer and calls one ShakeListener when total acceleration
 * reaches the threshold, at most once per interval. Adding a listener starts sensor updates, and
 * removing it stops them.
 */
package com.tormevex.app.client.shake;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，加速度超过阈值时回调
 */
public class Shake implements SensorEventListener {
    //超过该加速度（以重力加速度为单位）视为一次摇动
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    //两次摇动之间的最短间隔（毫秒）
    private static final long SHAKE_MIN_INTERVAL = 500;

    private static Shake instance;

    private SensorManager sensorManager;
    private ShakeListener listener;
    private long lastShakeTime;

    private Shake() {
    }

    /**
     * Only the first non-null activity supplies the SensorManager. Until one does, adding a
     * listener cannot start updates.
     */
    public static synchronized Shake getInstance(Activity activity) {
        if (instance == null) {
            instance = new Shake();
        }
        // The application context is kept, so the singleton does not hold on to the activity.
        if (instance.sensorManager == null && activity != null) {
            instance.sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        return instance;
    }

    /**
     * Each call replaces the stored listener and registers this object again. Without a
     * SensorManager or an accelerometer, the listener is stored but never called.
     */
    public void addShakeCallBackListener(ShakeListener listener) {
        this.listener = listener;
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void removeShakeCallBackListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // Dividing by standard gravity makes a resting device read about 1. Values (0, 0, 29.4)
        // give about 3.0, which passes 2.7.
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading always passes. After a shake at
        // 1000 ms, one at 1300 ms is ignored and one at 1600 ms fires.
        if (now - lastShakeTime < SHAKE_MIN_INTERVAL) {
            return;
        }
        lastShakeTime = now;
        ShakeListener l = listener;
        if (l != null) {
            l.shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void shake();
    }
}
