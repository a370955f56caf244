/*
 * Tests RecorderModule and ShakeModule under Robolectric. They check that a recording reports its
 * length in whole seconds and that a MediaRecorder start that throws becomes a promise rejection.
 * They also check that only a strong accelerometer reading raises onShakeListener while the
 * listener is added. MicBusy replaces MediaRecorder.start only in the test configured with it.
 */
package com.tormevex.app.client.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;

import com.tormevex.app.client.AppTestSupport;
import com.tormevex.app.client.AppTestSupport.TestPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecorderShakeTest {

    @Test
    public void recordingReportsItsLengthInWholeSeconds() throws InterruptedException {
        RecorderModule recorder = AppTestSupport.module(RecorderModule.class);
        TestPromise started = new TestPromise();
        TestPromise interval = new TestPromise();
        recorder.startRecording(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.m4a").getPath(), started);
        // About 1.2 s of recording must come out as 1 second from getTimeInterval.
        Thread.sleep(1200);
        recorder.stopRecording();
        recorder.getTimeInterval(interval);
        // A successful start resolves its promise with 0.
        assertEquals(0, started.value);
        assertEquals(1, interval.value);
    }

    @Test
    @Config(shadows = MicBusy.class)
    public void startThatFailsRejects() {
        TestPromise started = new TestPromise();
        AppTestSupport.module(RecorderModule.class).startRecording("a.m4a", started);
        // The expected error joins code -1 with the thrown exception's text.
        assertEquals("-1 java.lang.IllegalStateException: start failed.", started.error);
    }

    @Implements(MediaRecorder.class)
    public static class MicBusy extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            // Makes every start fail, as a busy microphone would.
            throw new IllegalStateException("start failed.");
        }
    }

    @Test
    public void strongShakeEmitsWeakDoesNotAndRemovedListenerHearsNothing() throws InterruptedException {
        ShakeModule module = AppTestSupport.module(ShakeModule.class);
        Robolectric.buildActivity(Activity.class).setup();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registers an accelerometer with the shadow SensorManager so the module has a sensor to
        // listen to.
        shadowOf(sensors).addSensor(accelerometer);
        module.addShakeListener();
        // A 9.8 reading is roughly gravity and must not count; the 30 reading after it must fire
        // once.
        shake(sensors, accelerometer, 9.8f);
        shake(sensors, accelerometer, 30f);
        module.removeShakeListener();
        // Puts time between the second and third shakes, so the missing third event comes from the
        // removed listener, not from events arriving too close together.
        Thread.sleep(600);
        shake(sensors, accelerometer, 30f);
        assertEquals(Collections.singletonList("onShakeListener {\"state\":1}"), AppTestSupport.events());
    }

    private static void shake(SensorManager sensors, Sensor sensor, float x) {
        // Sends x on the x-axis with y and z at 0 to every listener registered with the shadow
        // SensorManager.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, 0, 0}).build());
    }
}
