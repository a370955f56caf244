/*
 * Exercises the push, package-change and share modules from the JS side. Push messages become
 * notifications, toasts and events, package broadcasts become events, and share and sign-in calls
 * answer through a promise. The promise p appends every answer to one buffer, so a test can
 * compare a whole run of calls at once. Events and SDK output are read from captured logs.
 */
package com.tormevex.app.client;

import static com.tormevex.app.client.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.react.bridge.*;
import com.reactnativenavigation.controllers.NavigationActivity;
import com.tormevex.app.client.helper.SystemUtilModule;
import com.tormevex.app.client.modules.*;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PushAndShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder answers = new StringBuilder();
    /**
     * Resolved values are appended with a trailing space; rejections append code and message with
     * nothing between them, as in -1 directly followed by the message.
     */
    private final TestPromise p = new TestPromise() {
        @Override public void resolve(Object value) { answers.append(value).append(' '); }

        @Override public void reject(String code, String message) { answers.append(code).append(message); }
    };

    /**
     * Joins every captured message under the tag, each followed by a newline; a tag with nothing
     * logged gives an empty string. AnalyticsTest reuses this helper.
     */
    static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void pushNotifiesWithAppInsidePageLinkCustomToasts() throws Exception {
        // Fetching the module launches the app, so the push handlers exist before the message
        // arrives.
        module(SystemUtilModule.class);
        PushAgent.getInstance(app).onMessage(new UMessage(new JSONObject("{body:{title:'Sale'},extra:{k:'v'}}")));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification opens the in-app page link with redirect=true, followed by each extra
        // as a query pair, here k=v.
        assertEquals("miaolewanapp://appinsidepage?redirect=true&k=v", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        // The one message is expected to reach JS as two MESSAGE events.
        assertEquals("[MESSAGE MESSAGE]", events().toString());

        // A custom display type shows its custom text as a toast once the main looper runs.
        PushAgent.getInstance(app).onMessage(new UMessage(new JSONObject("{display_type:'custom',body:{custom:'hi'}}")));
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageAddedAndRemovedAreEmitted() {
        module(SystemUtilModule.class);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.a")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.b")));
        ShadowLooper.idleMainLooper();
        // Installation is reported with code 3 and removal with -1, each with the package name
        // taken from the data URI.
        assertEquals("[onPackageChangedEvent {\"code\":3,\"packageName\":\"com.a\"}, "
                + "onPackageChangedEvent {\"code\":-1,\"packageName\":\"com.b\"}]", events().toString());
    }

    @Test
    public void shareAndSignInAnswerUnknownPlatformRejects() {
        UmengShareModule share = module(UmengShareModule.class);
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // Platform 1 answers false until the package it checks is installed, and true after that.
        share.isInstall(1, p);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        share.isInstall(1, p);
        share.isAuthorize(1, p);
        share.doAuth(1, p);
        share.deleteAuth(2, p);
        share.getUserInfo(1, p);
        WritableMap item = Arguments.createMap();
        for (String k : "text path url thumbUrl title description targetUrl thumb".split(" ")) item.putString(k, k);
        item.putBoolean("local", false);
        // Share types 0 to 5 on platform 3 each answer with an onError object, and the log shows
        // one content kind per type in order: text, image, web, music, video and emoji.
        for (int type = 0; type <= 5; type++) share.share(3, type, item, p);
        // Platform 7 is rejected with code -1 instead of resolved.
        share.share(7, 0, item, p);
        String error = "{\"evt\":\"onError\",\"platform\":3} ";
        // The auth, delete-auth and user-info failures carry codes 0, 1 and 2, in that order.
        assertEquals("false true false {\"evt\":\"onError\",\"code\":0,\"platform\":1} {\"evt\":\"onError\",\"code\":1,\"platform\":2} "
                + "{\"evt\":\"onError\",\"code\":2,\"platform\":1} " + error + error + error + error + error + error + "-1不支持的平台类型！", answers.toString());
        assertEquals("[onUShareAuthStart {\"platform\":1}, onUShareDeleteAuthStart {\"platform\":2}]", events().toString());
        assertTrue(log("UMShareAPI").matches("(?s).*text=text .*UMImage.*UMWeb.*UMusic.*UMVideo.*UMEmoji.*"));
    }

    @Test
    public void shareLinkAndActivityResultsReachShareSdk() {
        UMShareModule module = module(UMShareModule.class);
        Activity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        module.shareLink("http://a", "T", "D", "http://i", p);
        // The link share answers onError, yet the log shows the web content built from the link,
        // title, description and thumbnail.
        assertEquals("{\"evt\":\"onError\"} ", answers.toString());
        assertTrue(log("UMShareAPI").contains("UMWeb{url=http://a, title=T, description=D, thumb=UMImage{url=http://i"));

        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 5);
        // The result is forwarded to the share SDK with request code 5 and RESULT_OK, which is -1,
        // and nothing is emitted to JS.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(log("UMShareAPI").contains("onActivityResult request=5 result=-1"));
        assertTrue(events().isEmpty());
    }
}
