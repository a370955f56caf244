/*
 * Drives PayModule.doPay against a MockWebServer that plays the order server, then checks the
 * onPayResult events, toasts and started activities that follow. Each test gets a fresh server on
 * a free loopback port and a set-up NavigationActivity with an empty started-activity queue. The
 * doPay helper enqueues the reply, calls the module and pumps the main looper until something
 * observable happens. For Alipay, PayTask records the order string it was given and answers "6001"
 * unless setNextResult chose another answer.
 */
package com.tormevex.app.client.modules;

import static com.tormevex.app.client.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.*;
import com.reactnativenavigation.controllers.NavigationActivity;
import com.tormevex.app.client.helper.SystemUtilModule;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.*;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {
    private final MockWebServer server = new MockWebServer();
    private PayModule pay;
    private NavigationActivity activity;

    @Before
    public void start() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        pay = module(PayModule.class);
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Cleared so that doPay's peek only finds a pay page started by the payment under test.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Returns the onPayResult data that follows, or null after a notice or the pay page. */
    private String doPay(int type, String body) throws Exception {
        // Counts taken before the call let the wait loop spot a new result or a new toast.
        int before = results().size(), toasts = ShadowToast.shownToastCount();
        // A null body enqueues nothing, leaving the caller's own queued reply or a shut-down
        // server to answer.
        if (body != null) server.enqueue(new MockResponse().setBody(body));
        WritableMap args = Arguments.createMap();
        // Each key gets its own name plus "1" as its value, e.g. appId=appId1.
        for (String k : "appId appKey mcId scId productName userId userName".split(" ")) args.putString(k, k + "1");
        args.putInt("money", 600);
        args.putInt("productId", 42);
        pay.doPay(type, args, server.url("/order").toString());
        // Waits at most 500 × 10 ms = 5 s, idling the main looper each turn so posted work runs,
        // and stops at the first new result, new toast or page started for a result.
        for (int i = 0; i < 500 && results().size() == before && ShadowToast.shownToastCount() == toasts
                && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The first result after the snapshot, or null when only a toast or the pay page appeared.
        return results().size() == before ? null : results().get(before);
    }

    private static List<String> results() {
        // "onPayResult " is 12 characters, so substring(12) keeps just the JSON data.
        return events().stream().filter(e -> e.startsWith("onPayResult ")).map(e -> e.substring(12)).collect(Collectors.toList());
    }

    @Test
    public void alipayPostsSortedParamsAndPaysOrderString() throws Exception {
        pay.init(1, server.url("/").toString());
        pay.init(2, server.url("/").toString());
        String order = "{\"payChannelData\":{\"orderString\":\"ord-7\"}}";
        // With no answer set, payV2 returns "6001", which the module reports as failed with state
        // -1.
        assertEquals("{\"data\":{\"result\":\"failed\",\"payType\":2},\"state\":-1}", doPay(2, order));
        assertEquals("ord-7", PayTask.getLastOrderInfo());
        String body = server.takeRequest().getBody().readUtf8();
        // Stripping each "=value" leaves the keys in body order; matching a sorted copy proves
        // they were sent in ascending key order.
        String[] keys = body.replaceAll("=[^&]*", "").split("&"), sorted = keys.clone();
        Arrays.sort(sorted);
        assertArrayEquals(sorted, keys);
        TestPromise id = new TestPromise();
        module(SystemUtilModule.class).getDeviceId(id);
        // The "&" on both sides shows these parameters sit inside the body, neither first nor
        // last.
        assertTrue(body, body.contains("&deviceId=" + id.value + "&") && body.contains("&money=600&payChannel=2&"));

        // Only the next payV2 call gets "9000", which the module turns into success with state 1.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        assertEquals("{\"data\":{\"result\":\"success\",\"payType\":2},\"state\":1}", doPay(2, order));
    }

    @Test
    public void wftPayPageResultWithRequestCode1IsEmitted() throws Exception {
        // Type 1 yields no result yet: doPay stops as soon as the pay page is started for a
        // result.
        assertNull(doPay(1, "{\"payChannelData\":{\"token_id\":\"tok-9\"}}"));
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, page.requestCode);
        assertEquals("tok-9", page.intent.getStringExtra("token_id"));

        // Both results go back through the same request; "success" gives state 1 and "fail" gives
        // failed with state -1, each as its own event.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "fail"));
        assertEquals(Arrays.asList("{\"data\":{\"result\":\"success\",\"payType\":1},\"state\":1}",
                "{\"data\":{\"result\":\"failed\",\"payType\":1},\"state\":-1}"), results());
    }

    @Test
    public void orderErrorServerDownOrBadReplyFailsWithNotice() throws Exception {
        // Queued here, so doPay is passed null and adds no reply of its own.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("{\"data\":{\"result\":\"HTTP 500 Server Error\",\"payType\":2},\"state\":-1}", doPay(2, null));
        String failed = "{\"data\":{\"result\":\"请求订单号失败\",\"payType\":%d},\"state\":-1}";
        // An empty body, an empty object, non-JSON text and a blank orderString each end in the
        // same failure on both channels; the reply is the assertion message.
        for (String reply : new String[] {"", "{}", "not json", "{\"payChannelData\":{\"orderString\":\"\"}}"}) {
            assertEquals(reply, String.format(failed, 1), doPay(1, reply));
            assertEquals(reply, String.format(failed, 2), doPay(2, reply));
        }
        assertEquals("请求订单号失败", ShadowToast.getTextOfLatestToast());
        // With the server down the request cannot connect, and the result carries the error text
        // naming 127.0.0.1.
        server.shutdown();
        assertTrue(doPay(1, null).matches(".*127.0.0.1.*\"payType\":1},\"state\":-1}"));
    }
}
