/*
 * Opens RouterActivity with deep links and checks where each one leads. The share, login and
 * in-app page links all start NavigationActivity. A share link reaches JS as an event once the
 * React context exists, a login query is handed to JS once, and an in-app page link is saved to
 * preferences. A VIEW intent without data only finishes the router.
 */
package com.tormevex.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.reactnativenavigation.controllers.NavigationActivity;
import com.tormevex.app.client.modules.SchemeDataModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    /**
     * A null link gives a VIEW intent with no data.
     */
    private static Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        return Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
    }

    /**
     * Returns the class name of the next recorded start, or null when nothing was started.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void shareStartsNavigationAndEmitsH5ShareOnceReactContextExists() {
        Activity router = open("miaolewanapp://share/a=1&b=2");
        assertEquals(NavigationActivity.class.getName(), nextStarted());
        assertFalse(router.isFinishing());
        // The router stays open until the React context exists; creating that context alone emits
        // nothing yet.
        AppTestSupport.module(SchemeDataModule.class);
        assertTrue(AppTestSupport.events().isEmpty());
        // Advancing the clock by 3 seconds runs the delayed emit, which turns the path part
        // a=1&b=2 into a JSON object and then finishes the router.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("h5Share {\"a\":\"1\",\"b\":\"2\"}"), AppTestSupport.events());
        assertTrue(router.isFinishing());
    }

    @Test
    public void loginLinkStaysOpenAndJsGetsItsQueryOnce() {
        Activity router = open("miaolewanapp://login?user=u&pwd=p");
        assertEquals(NavigationActivity.class.getName(), nextStarted());
        assertFalse(router.isFinishing());
        SchemeDataModule module = AppTestSupport.module(SchemeDataModule.class);
        List<Object> got = new ArrayList<>();
        module.getSchemeData(args -> got.add(args[0]));
        // The second call adds nothing to the list, because the first call consumed the query.
        module.getSchemeData(args -> got.add(args[0]));
        assertEquals(Arrays.asList("user=u&pwd=p"), got);
    }

    @Test
    public void insidePageIsSavedAndFinishesAndNoDataOnlyFinishes() {
        assertTrue(open("miaolewanapp://appinsidepage?x=1").isFinishing());
        assertEquals(NavigationActivity.class.getName(), nextStarted());
        // The full link is stored under the key schemeData, in preferences of the same name.
        assertEquals("miaolewanapp://appinsidepage?x=1",
                RuntimeEnvironment.getApplication().getSharedPreferences("schemeData", 0).getString("schemeData", null));
        assertTrue(open(null).isFinishing());
        assertNull(nextStarted());
    }
}
