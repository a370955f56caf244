// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. Billing: the real SDK takes money, so
// it is not bundled; this one makes no payment and by default answers "not paid" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Only the members the app calls, plus static hooks that only tests use. */
public class PayTask {
    private static Map<String, String> nextResult;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Makes no payment. Records orderInfo, then returns the answer set by
     * {@link #setNextResult} (used once), else resultStatus "6001" (not paid).
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            Map<String, String> answer = nextResult;
            nextResult = null;
            if (answer != null) {
                return new HashMap<>(answer);
            }
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "Payment not made: Alipay SDK is not bundled (stand-in PayTask).");
        return unpaid;
    }

    /** Test hook: the answer for the next payV2 call only (null clears it). */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    /** Test hook: the orderInfo of the most recent payV2 call, or null. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
