/*
 * Checks the start sequence: the assets the application copies into its files directory,
 * MainActivity handing off to NavigationActivity, and the splash that JS shows either as a dialog
 * on the current activity or as a window overlay. Tests that depend on the splash's static fields
 * reset them first, because an earlier start can leave them set.
 */
package com.tormevex.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import com.reactnativenavigation.NavigationApplication;
import com.reactnativenavigation.controllers.NavigationActivity;
import com.reactnativenavigation.splash.SplashScreenModule;
import com.tormevex.app.client.helper.SystemUtilModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsSplashThenNavigationAndCopiesAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        File files = app.getFilesDir();
        // The copy writes bigVersion as the installed versionCode, 251 here, beside the version
        // marker, a sample drawable and the bundle, and getJSBundleFile then points at the copied
        // bundle.
        assertEquals("{\"bigVersion\":\"251\"}", new String(Files.readAllBytes(new File(files, "bigVersion").toPath())).trim());
        assertTrue(new File(files, "version").exists());
        assertTrue(new File(files, "drawable-mdpi/placeholder.png").exists());
        assertEquals(new File(files, "main.jsbundle").getAbsolutePath(), ((MainApplication) app).getJSBundleFile());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Idling lets posted work run so the hand-off to NavigationActivity is recorded, and
        // MainActivity then finishes itself.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // After the launch, the React context exists and holds the app's own modules.
        assertNotNull(NavigationApplication.instance.getReactGateway().getReactContext().getNativeModule(SystemUtilModule.class));
    }

    @Test
    public void jsShowsAndHidesDialogSplashOnCurrentActivity() {
        SplashScreenModule module = AppTestSupport.module(SplashScreenModule.class);
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // Each show and hide takes effect only after the main looper idles, hence the idle before
        // every assertion.
        module.show();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        module.hide();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second activity becomes current; showing again attaches the new dialog to it and not
        // to the first.
        ActivityController<NavigationActivity> second = Robolectric.buildActivity(NavigationActivity.class).setup();
        module.show();
        ShadowLooper.idleMainLooper();
        assertEquals(second.get(), ShadowDialog.getLatestDialog().getOwnerActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void overlaySplashHiddenBeforeItIsAddedDoesNotStay() throws Exception {
        // Clearing the static shown flag and overlay view lets SplashScreen.show behave as on a
        // fresh start.
        Field shown = SplashScreen.class.getDeclaredField("_hasShow"), overlay = SplashScreen.class.getDeclaredField("mFrameLayout");
        shown.setAccessible(true);
        overlay.setAccessible(true);
        shown.set(null, false); // both left by an earlier test's start
        overlay.set(null, null);
        SplashScreen.show();
        // hide runs before the looper has added the overlay; after idling no RelativeLayout window
        // may remain, so the pending add must not bring the overlay back.
        SplashScreen.hide();
        ShadowLooper.idleMainLooper();
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object view : (List<?>) views.get(WindowManagerGlobal.getInstance())) {
            assertFalse(view instanceof RelativeLayout);
        }
    }
}
