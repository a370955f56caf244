/*
 * Drives the analytics, crash-report and push SDK wiring through the native modules that the React
 * context builds. Each SDK's effect is checked through the log lines captured under its tag, or
 * through private state read by reflection. Each test first gets its module from
 * AppTestSupport.module, which launches the app when no React context exists yet. Captured logs
 * are cleared wherever output from the launch would spoil an exact comparison. The log helper used
 * throughout comes from PushAndShareTest.
 */
package com.tormevex.app.client;

import static com.tormevex.app.client.PushAndShareTest.log;
import static com.tormevex.app.client.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.*;
import android.content.pm.ApplicationInfo;

import com.facebook.react.bridge.*;
import com.reactnativenavigation.controllers.NavigationActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tormevex.app.client.helper.SystemUtilModule;
import com.tormevex.app.client.modules.*;
import com.tormevex.app.client.third.analyze.*;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Reads a private field declared on the owner's own class, not on a superclass, so
     * getDeclaredField throws NoSuchFieldException when the name is declared elsewhere.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Builds a string map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException when it reaches the last key.
     */
    private static WritableMap args(String... kv) {
        WritableMap map = Arguments.createMap();
        for (int i = 0; i < kv.length; i += 2) map.putString(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void setupStartsBuglyPushAndAnalyzeWithChannelId() throws Exception {
        // The token the module reports must match the one the push agent logged while the app
        // started.
        TestPromise token = new TestPromise();
        module(SystemUtilModule.class).getDeviceToken(token);
        assertEquals(log("PushAgent"), "device token " + token.value + "\n");
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // The init run at startup logged channelId=null, and its TalkingData line comes first in
        // the log.
        assertTrue(log("TalkingData").startsWith("AppCpa.init appId=YOUR_TALKING_DATA_APP_ID channelId=null\n"));

        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // A zip whose only entry name carries the channel pair; re-running the init with sourceDir
        // pointed at it yields channelId=9, the scId value, in the last TCAgent line.
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/mcId=7;scId=9"));
        }
        ApplicationInfo info = app.getApplicationInfo();
        String sourceDir = info.sourceDir;
        // sourceDir is swapped only around the init call and put back at once, so nothing read
        // later sees the temporary path.
        info.sourceDir = apk.getPath();
        app.initTdAndReyun();
        info.sourceDir = sourceDir;
        assertTrue(log("TalkingData").endsWith("\nTCAgent.init appId=YOUR_TALKING_DATA_APP_ID channelId=9\n"));
    }

    @Test
    public void reYunAndTdReachBothPlatforms() {
        ReYunAndTdModule module = module(ReYunAndTdModule.class);
        // Drops the lines logged during the launch so the two logs hold only this test's calls.
        ShadowLog.reset();
        module.register(args("USER_ID", "u"));
        module.login(args("USER_ID", "u"));
        // PAY_ORDER_MONEY is in cents: 990 reaches TalkingData as amountInCent=990 and TrackingIO
        // as currencyAmount=9.9, that is 990 / 100, and pay_channel_zfb maps to the payment type
        // label seen in both logs.
        WritableMap pay = args("USER_ID", "u", "PAY_ORDER_ID", "o", "PAY_ORDER_MONEY", "990", "PAY_CHANNEL", "pay_channel_zfb");
        // As the expected logs show, mode 1 reaches both platforms (AppCpa.onPay and
        // setPaymentStart), while mode 2 reaches only TrackingIO's setPayment.
        module.pay(1, pay);
        module.pay(2, pay);
        module.exit();
        assertEquals("AppCpa.onRegister accountId=u\nTCAgent.onRegister accountId=u type=ANONYMOUS name=u\nAppCpa.onLogin accountId=u\n"
                + "TCAgent.onLogin accountId=u type=ANONYMOUS name=u\nAppCpa.onPay accountId=u orderId=o amountInCent=990 currencyType=CNY paymentType=支付宝\n",
                log("TalkingData"));
        assertEquals("setRegisterWithAccountID accountId=u\nsetLoginSuccessBusiness accountId=u\n"
                + "setPaymentStart transactionId=o paymentType=支付宝 currencyType=CNY currencyAmount=9.9\n"
                + "setPayment transactionId=o paymentType=支付宝 currencyType=CNY currencyAmount=9.9\nexitSdk\n", log("TrackingIO"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void badAmountSkipsOnlyThatPlatformDisableStopsIt() throws Exception {
        ReYunAndTdModule module = module(ReYunAndTdModule.class);
        ShadowLog.reset();
        // An amount of 9.9 with no channel: TalkingData logs no payment at all, while TrackingIO
        // still gets setPayment with 9.9 / 100 = 0.099 and the unknown-type label.
        module.pay(2, args("USER_ID", "u", "PAY_ORDER_ID", "o", "PAY_ORDER_MONEY", "9.9"));
        // The manager is a singleton shared with later tests, so the finally block puts
        // TRACKING_IO back into its supported set even when a call throws.
        try {
            // Removes TRACKING_IO from the manager's supported set, so the register and exit below
            // add no TrackingIO lines.
            module.disableAnalyzePlatform("tracking_io");
            module.register(args("USER_ID", "u2"));
            module.exit();
        } finally {
            ((Set<AnalyzePlatform>) field(AnalyzeManager.getInstance(), "supportPlatform")).add(AnalyzePlatform.TRACKING_IO);
        }
        assertEquals("AppCpa.onRegister accountId=u2\nTCAgent.onRegister accountId=u2 type=ANONYMOUS name=u2\n", log("TalkingData"));
        assertEquals("setPayment transactionId=o paymentType=未知 currencyType=CNY currencyAmount=0.099\n", log("TrackingIO"));
    }

    @Test
    public void umengTracksPagesOnResumePauseAndSignInOffCustomEventFromJs() throws Exception {
        AnalyticsModule module = module(AnalyticsModule.class);
        // The map reached through the agent's private fields is cleared so only the activity built
        // next can appear in it; setup resumes that activity and pause removes it again.
        Map<?, ?> openPages = (Map<?, ?>) field(field(MobclickAgent.getAgent(), "d"), "b");
        openPages.clear();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        assertEquals("[" + NavigationActivity.class.getName() + "]", openPages.keySet().toString());
        controller.pause();
        assertTrue(openPages.isEmpty());

        Context umeng = (Context) field(MobclickAgent.getAgent(), "a");
        SharedPreferences user = umeng.getSharedPreferences("mobclick_agent_user_" + umeng.getPackageName(), 0);
        module.onProfileSignIn("QQ", "u");
        // The profile write may land after the call returns, so the loop polls the preferences for
        // up to 3 seconds (300 tries of 10 ms); sign-off is awaited the same way.
        for (int i = 0; i < 300 && !user.contains("au_u"); i++) Thread.sleep(10);
        assertEquals("QQ u", user.getString("au_p", null) + " " + user.getString("au_u", null));
        module.onProfileSignOff();
        for (int i = 0; i < 300 && user.contains("au_u"); i++) Thread.sleep(10);
        assertFalse(user.contains("au_u"));
        module.customEvent("open_game", "");
        assertEquals("eventId = open_game, label = label\n", log("AppStaticsUtil"));
    }
}
