/*
 * Checks how SystemUtilModule starts and stops the heartbeat services, and what MainService,
 * SQSubService and SQInnerService do once created. It reads Robolectric's record of started and
 * stopped services and started activities. The started() helper drains the application's
 * started-service queue, so each call sees only services started since the previous call. The
 * tests cover start order, skipping a MainService already running, screen-off and screen-on
 * handling through ScreenActivity, and stop order.
 */
package com.tormevex.app.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tormevex.app.client.AppTestSupport;
import com.tormevex.app.client.MainService;
import com.tormevex.app.client.ScreenActivity;
import com.tormevex.app.client.ScreenBroadcastListener;
import com.tormevex.app.client.helper.SystemUtilModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Class names as they appear in the components of the recorded intents.
     */
    private static final String SUB = SQSubService.class.getName(), MAIN = MainService.class.getName(), SQ = SQService.class.getName();

    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Pops intents until the queue is empty, so the queue is consumed.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    @Test
    public void startRunsMainServiceTimerAndForegroundServices() throws Exception {
        AppTestSupport.module(SystemUtilModule.class).startHeartBeatService();
        // Start order: SQSubService, then MainService, then SQService.
        assertEquals(Arrays.asList(SUB, MAIN, SQ), started());

        ServiceController<MainService> main = Robolectric.buildService(MainService.class).create();
        Intent check = null;
        // Creating MainService starts SQSubService later on, so this polls up to 500 × 10 ms,
        // sleeping in the loop update.
        for (int n = 0; check == null && n < 500; n++, Thread.sleep(10)) check = shadowOf(app).getNextStartedService();
        main.destroy();
        assertEquals(SUB, check.getComponent().getClassName());

        // The sub service is built from the exact intent MainService sent.
        ServiceController<SQSubService> sub = Robolectric.buildService(SQSubService.class, check).create();
        assertNotNull(shadowOf(sub.get()).getLastForegroundNotification());
        // Creating the sub service starts SQInnerService and nothing else.
        assertEquals(Arrays.asList(SQInnerService.class.getName()), started());
        SQInnerService inner = Robolectric.buildService(SQInnerService.class).create().get();
        // The inner service shows a foreground notification with the sub service's id, then stops
        // itself.
        assertEquals(shadowOf(sub.get()).getLastForegroundNotificationId(), shadowOf(inner).getLastForegroundNotificationId());
        assertTrue(shadowOf(inner).isStoppedBySelf());
        sub.destroy();
    }

    @Test
    public void runningServiceIsNotStartedAgain() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MainService.class);
        // The ActivityManager now reports MainService as running, so starting again must leave it
        // out.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(info));
        AppTestSupport.module(SystemUtilModule.class).startHeartBeatService();
        assertEquals(Arrays.asList(SUB, SQ), started());
    }

    @Test
    public void screenOffStartsScreenActivityAndScreenOnFinishesIt() {
        // Clears the static instance, so a listener kept from an earlier test cannot stand in for
        // the one this test's MainService sets up.
        ReflectionHelpers.setStaticField(ScreenBroadcastListener.class, "sInstance", null);
        AppTestSupport.module(SystemUtilModule.class).startHeartBeatService();
        shadowOf(app).clearNextStartedActivities();
        ServiceController<MainService> main = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the main looper so the broadcast reaches its receiver before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), intent.getComponent().getClassName());
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // Screen-on must finish the ScreenActivity that screen-off started.
        assertTrue(activity.isFinishing());
        main.destroy();
    }

    @Test
    public void stopStopsTheServices() {
        SystemUtilModule module = AppTestSupport.module(SystemUtilModule.class);
        module.startHeartBeatService();
        module.stopHeartBeatService();
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        // Stop order differs from start order: MainService is stopped last.
        assertEquals(Arrays.asList(SUB, SQ, MAIN), stopped);
    }
}
