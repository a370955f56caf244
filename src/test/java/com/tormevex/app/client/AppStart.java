/*
 * Runs the launch flow in Robolectric from a plain main method and prints what came up: the
 * application class, the launcher activity, the activity it starts, every window and the native
 * modules of the React context. main runs the nested Launch test through JUnitCore, prints each
 * failure trace and exits with 0 on success and 1 otherwise. The test draws the resumed activity's
 * decor view into a bitmap, paints any overlay window on top of it and writes the picture to
 * target/start-screen.png.
 */
package com.tormevex.app.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.facebook.react.bridge.NativeModule;
import com.reactnativenavigation.NavigationApplication;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The start command (README): runs the app in Robolectric as a launcher tap does, prints what came up. */
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // MainActivity is expected to start the next activity and finish, which the printed
            // line marks with (finished).
            Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Launcher activity: " + main.getClass().getName() + (main.isFinishing() ? " (finished)" : ""));
            // Robolectric records activity starts instead of performing them, so the requested
            // activity is built by class name from the recorded intent.
            Intent next = shadowOf(app).getNextStartedActivity();
            Activity top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs posted main-looper work so the resumed activity's content and any overlay
            // window are in place before drawing.
            ShadowLooper.idleMainLooper();
            System.out.println("Resumed activity: " + top.getClass().getName());
            // WindowManagerGlobal keeps its attached root views in the private mViews list;
            // reading it by reflection also finds windows added outside the activity.
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> windows = (List<View>) views.get(WindowManagerGlobal.getInstance());
            // The bitmap takes the decor view's current size, so that view must already have been
            // laid out by setup.
            Bitmap screen = Bitmap.createBitmap(top.getWindow().getDecorView().getWidth(), top.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            top.getWindow().getDecorView().draw(canvas);
            for (View window : windows) {
                // Windows of type TYPE_APPLICATION_OVERLAY are reported as the splash and drawn
                // after the activity, so the saved image shows what sits on top.
                boolean overlay = ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                System.out.println("Window: " + window.getClass().getName() + (overlay ? " (splash overlay)" : ""));
                if (overlay) window.draw(canvas);
            }
            System.out.print("Native modules:");
            for (NativeModule module : NavigationApplication.instance.getReactGateway().getReactContext().getNativeModules()) {
                System.out.print(" " + module.getName());
            }
            System.out.println();
            // The output directory is made relative to the working directory; mkdirs does nothing
            // when it already exists.
            new java.io.File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to target/start-screen.png");
        }
    }
}
