/*
 * Calls the system utility module as JS would, through call, which hands over a fresh promise and
 * demands a synchronous, error-free answer. Each result is checked against Robolectric's fake
 * package manager, file system and recorded intents. install registers a package with a launcher
 * activity, and apk writes a one-entry zip, optionally carrying an APK Signing Block, to a
 * temporary file. Covered are APK channel tagging, device and app queries, launching other apps
 * with encrypted parameters, install and home intents, QR decoding, file clearing and the splash.
 */
package com.tormevex.app.client.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tormevex.app.client.AppTestSupport;
import com.tormevex.app.client.AppTestSupport.TestPromise;
import com.tormevex.app.client.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void channelRoundTripsWithAndWithoutSigningBlock() throws Exception {
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        ApplicationInfo info = app.getApplicationInfo();
        String installed = info.sourceDir;
        // Each pass uses a fresh zip, first without and then with a signing block, because the
        // module stores the channel differently in the two cases.
        for (boolean signed : new boolean[] {false, true}) {
            String apk = apk(signed);
            // setChannel writes mcId=1;scId=2 into the file, and getChannel_v2 given that path
            // reads it back.
            assertEquals(true, call(p -> m.setChannel(apk, "1", "2", p)));
            assertEquals("mcId=1;scId=2", call(p -> m.getChannel_v2(apk, p)));
            // setChannel2 takes the new pair followed by the old one, so 3 and 4 replace 1 and 2.
            assertEquals(true, call(p -> m.setChannel2(apk, "3", "4", "1", "2", p)));
            // With sourceDir pointing at the zip, getChannel and getChannel_v2 with a null path
            // read the app's own APK; the installed path is put back before the zip is opened.
            info.sourceDir = apk;
            assertEquals("mcId=3;scId=4", call(m::getChannel));
            assertEquals("mcId=3;scId=4", call(p -> m.getChannel_v2(null, p)));
            info.sourceDir = installed;
            try (ZipFile zip = new ZipFile(apk)) {
                // META-INF route: the old channel entry was replaced; signing block route: no entry added
                assertEquals(signed ? 1 : 2, zip.size());
            }
        }
        // A path with no file answers false instead of rejecting, so call still passes.
        assertEquals(false, call(p -> m.setChannel("/missing/game.apk", "1", "2", p)));
    }

    @Test
    public void deviceAndAppQueries() {
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        // SYSTEM_LANGUAGE joins the default locale's language and country with a hyphen, such as
        // en-US.
        assertEquals(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry(),
                m.getConstants().get("SYSTEM_LANGUAGE"));
        assertEquals(true, call(m::statusBarEnable));
        // The device token is expected to be 64 characters long.
        assertEquals(64, ((String) call(m::getDeviceToken)).length());
        install("com.example.game", 0);
        assertEquals(true, call(p -> m.isAppInstalled("com.example.game", p)));
        assertEquals(false, call(p -> m.isAppInstalled("com.example.unknown", p)));
        assertEquals("1.6.3", call(m::getAppVersionName));
        // The device id parses as a UUID whose low 64 bits equal Build.SERIAL.hashCode(); the int
        // is widened to long with its sign before the comparison.
        assertEquals(Build.SERIAL.hashCode(), UUID.fromString((String) call(m::getDeviceId)).getLeastSignificantBits());
        ReadableMap bar = (ReadableMap) call(m::getDeviceHasNavigationBarHeight);
        // Only the height is checked for a value; the flag only has to be present.
        assertTrue(bar.getInt("navigationBarHeight") > 0 && bar.hasKey("hasNavigationBar"));
        assertEquals(true, call(m::isCanOpenCamera));
    }

    @Test
    public void getAppInfoSavesIconOfUserAppsOnly() {
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        // For the app itself the answer is its label, Client, and the icon is saved as
        // vv/GameIcons/<label>.png on external storage.
        assertEquals("Client", call(p -> m.getAppInfo(app.getPackageName(), p)));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "vv/GameIcons/Client.png").length() > 0);
        install("com.example.puzzle", 0);
        // A package installed without a label answers its package name, which then also names the
        // icon file.
        assertEquals("com.example.puzzle", call(p -> m.getAppInfo("com.example.puzzle", p)));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "vv/GameIcons/com.example.puzzle.png").length() > 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        // System apps and unknown packages answer false instead of a name.
        assertEquals(false, call(p -> m.getAppInfo("com.example.system", p)));
        assertEquals(false, call(p -> m.getAppInfo("com.example.unknown", p)));
    }

    @Test
    public void startUpAppAndGameWriteParamsAndLaunch() throws Exception {
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        install("com.example.game", 0);
        shadowOf(app).clearNextStartedActivities();
        // startUpApp stores the JSON as <package>.info, in a folder named after this app under the
        // external files directory.
        assertEquals(true, call(p -> m.startUpApp("com.example.game", "{\"uid\":7}", p)));
        File params = new File(app.getExternalFilesDir(null), app.getPackageName() + "/com.example.game.info");
        // The file holds Base64 text of DES in ECB mode with PKCS5 padding under the module's
        // fixed key, and decrypting it must give the JSON back exactly.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("talvinix".getBytes(), "DES"));
        byte[] text = des.doFinal(Base64.decode(Files.readAllBytes(params.toPath()), Base64.DEFAULT));
        assertEquals("{\"uid\":7}", new String(text));
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch targets the launcher activity that install registered and carries no extras.
        assertEquals("com.example.game.Main", launch.getComponent().getClassName());
        assertNull(launch.getExtras());

        JavaOnlyMap extras = new JavaOnlyMap();
        extras.putString("token", "t1");
        shadowOf(app).clearStartedServices();
        // Each extra from the map goes on both the activity intent and the intent of the remote
        // service started with it.
        assertEquals(true, call(p -> m.startUpGame("com.example.game", extras, "x", p)));
        assertEquals("t1", shadowOf(app).getNextStartedActivity().getStringExtra("token"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.talvinix.vvsdk.service.RemoteService", service.getComponent().getClassName());
        assertEquals("t1", service.getStringExtra("token"));

        assertEquals(false, call(p -> m.startUpApp("com.example.unknown", "x", p)));
        // A package name containing .. is installed so that only the module's own check can refuse
        // it: the call answers false, no evil.info appears in the external files directory and
        // nothing is started.
        install("../evil", 0);
        assertEquals(false, call(p -> m.startUpGame("../evil", null, "x", p)));
        assertFalse(new File(app.getExternalFilesDir(null), "evil.info").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installAppAndHomeKey() throws Exception {
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        File apk = new File(app.getFilesDir(), "game.apk");
        apk.createNewFile();
        shadowOf(app).clearNextStartedActivities();
        // The install intent carries the APK mime type, a content URI from this app's .provider
        // authority and a read grant, so the installer can open the private file.
        assertEquals(true, call(p -> m.installApp(apk.getPath(), "com.example.game", "", p)));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Without a current activity the home key answers false; once any activity is set up, it
        // starts a HOME intent and answers true.
        assertEquals(false, call(m::callHomeKey));
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(true, call(m::callHomeKey));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void qrCodeFromImageAndRejectForOtherFiles() throws Exception {
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        // A 1200 by 1200 QR matrix is painted pixel by pixel, 0 for black and -1 (all bits set)
        // for white, and saved as a PNG.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, 1200, 1200);
        BufferedImage image = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 1200; x++) {
            for (int y = 0; y < 1200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : -1);
            }
        }
        File png = new File(app.getCacheDir(), "qr.png");
        ImageIO.write(image, "png", png);
        // The answer is an array whose first string is the decoded text.
        assertEquals("https://example.com/qr", ((ReadableArray) call(p -> m.getQRCodeContent(png.getPath(), p))).getString(0));

        TestPromise promise = new TestPromise();
        // The version marker is JSON and not an image, so the promise is rejected with code -1.
        m.getQRCodeContent(new File(app.getFilesDir(), "version").getPath(), promise);
        assertTrue(promise.error.startsWith("-1 "));
    }

    @Test
    public void clearFilesPermissionPageAndSplash() throws Exception {
        // Resetting the splash statics makes the module's launch show the overlay anew;
        // closeSplash then detaches it once the looper idles.
        ReflectionHelpers.setStaticField(SplashScreen.class, "_hasShow", false);
        ReflectionHelpers.setStaticField(SplashScreen.class, "mFrameLayout", null);
        SystemUtilModule m = AppTestSupport.module(SystemUtilModule.class);
        View splash = ReflectionHelpers.getStaticField(SplashScreen.class, "mFrameLayout");
        assertTrue(splash.isAttachedToWindow());
        m.closeSplash();
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isAttachedToWindow());

        File files = app.getFilesDir();
        new File(files, "patch/a").mkdirs();
        new File(app.getCacheDir(), "c.tmp").createNewFile();
        new File(app.getExternalFilesDir(null), "e.tmp").createNewFile();
        // clearFiles empties the cache and external files directories and removes the patch
        // folder, yet keeps the four entries the startup copy made.
        assertEquals(true, call(m::clearFiles));
        assertEquals(Set.of("main.jsbundle", "drawable-mdpi", "bigVersion", "version"), Set.of(files.list()));
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalFilesDir(null).list().length);

        shadowOf(app).clearNextStartedActivities();
        // This should open the app details settings screen for this package.
        assertEquals(true, call(m::openPermissionManagerView));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Runs job with a new promise and returns the resolved value; it fails when the promise was
     * not settled by the time job returned, or was rejected.
     */
    private static Object call(Consumer<TestPromise> job) {
        TestPromise promise = new TestPromise();
        job.accept(promise);
        assertTrue(promise.settled);
        assertNull(promise.error);
        return promise.value;
    }

    /** Installs a package with a launcher activity <package>.Main. */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // The MAIN and LAUNCHER filter lets a launch intent for the package resolve to pkg.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** A one-entry zip; signed: with an APK Signing Block (one v2 pair) before the central directory. */
    private static String apk(boolean signed) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[64]);
        }
        byte[] b = out.toByteArray();
        if (signed) {
            // The zip has no comment, so its end-of-central-directory record is the last 22 bytes,
            // and the central directory offset sits 6 bytes from the end.
            ByteBuffer eocd = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            int cd = eocd.getInt(b.length - 6);
            // The offset grows by 48 because the block is inserted just before the central
            // directory.
            eocd.putInt(b.length - 6, cd + 48);
            // The 48-byte block holds its size 40 (the block minus its leading size field), one
            // pair of length 8 made of a 4-byte ID and a 4-byte zero value, the size again, and
            // the 16-byte closing string.
            ByteBuffer block = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(40).putLong(8).putInt(0x7109871a).putInt(0).putLong(40).put("APK Sig Block 42".getBytes());
            out.reset();
            // Writes the entries, then the block, then the central directory and end record, which
            // now sit 48 bytes later.
            out.write(b, 0, cd);
            out.write(block.array());
            out.write(b, cd, b.length - cd);
            b = out.toByteArray();
        }
        // A new temporary directory per call keeps the two passes from sharing one file.
        File apk = new File(Files.createTempDirectory("apk").toFile(), "game.apk");
        Files.write(apk.toPath(), b);
        return apk.getPath();
    }
}
