/*
 * Pins down when the startup copy of the JS bundle runs. It calls the application's private
 * checkCoverCopyAssets with chosen version markers in the files directory and checks whether
 * main.jsbundle reappears.
 */
package com.tormevex.app.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AssetCopyRuleTest {

    /** Asset subVersion is 1, installed versionCode 251; returns whether the bundle was copied. */
    private boolean copies(String bigVersion, String subVersion) throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File files = app.getFilesDir();
        // With subVersion null no marker is written, which models a first install.
        new File(files, "version").delete();
        if (subVersion != null) {
            Files.write(new File(files, "version").toPath(), ("{\"subVersion\":\"" + subVersion + "\"}").getBytes());
            Files.write(new File(files, "bigVersion").toPath(), ("{\"bigVersion\":\"" + bigVersion + "\"}").getBytes());
        }
        File bundle = new File(files, "main.jsbundle");
        bundle.delete();
        Method check = MainApplication.class.getDeclaredMethod("checkCoverCopyAssets");
        check.setAccessible(true);
        check.invoke(app);
        return bundle.exists();
    }

    @Test
    public void copiesOnlyWhenInstalledBuildIsNewer() throws Exception {
        // Read against installed 251 and asset subVersion 1: no marker copies, stored 250 copies
        // whatever its subVersion, stored 252 never copies, and an equal 251 copies only when the
        // stored subVersion is below 1, so 0 copies while 1 and 5 do not.
        assertEquals(true, copies(null, null));
        assertEquals(true, copies("250", "9"));
        assertEquals(false, copies("252", "0"));
        assertEquals(true, copies("251", "0"));
        assertEquals(false, copies("251", "1"));
        assertEquals(false, copies("251", "5"));
    }

    @Test
    public void bundleThatFailsToCopyLeavesNoVersionMarker() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        new File(app.getFilesDir(), "version").delete();
        File bundle = new File(app.getFilesDir(), "main.jsbundle");
        bundle.delete();
        // A directory in place of the bundle makes the copy fail; after that no version marker is
        // written and getJSBundleFile returns null.
        bundle.mkdir();
        Method check = MainApplication.class.getDeclaredMethod("checkCoverCopyAssets");
        check.setAccessible(true);
        check.invoke(app);
        assertEquals(false, new File(app.getFilesDir(), "version").exists());
        assertEquals(null, app.getJSBundleFile());
    }
}
