// Stand-in for the SwiftPass SDK's com.switfpass.pay.activity.PayPlugin. Billing: the real SDK takes
// money, so it is not bundled; this one makes no payment.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/** Only the member the app calls, plus a static hook that only tests use. */
public final class PayPlugin {
    /** Action of the (absent) pay page this stand-in starts. */
    public static final String ACTION_H5_PAY = "com.switfpass.pay.H5PAY";
    /** Request code of the pay page, as the real plugin uses. */
    public static final int REQUEST_CODE = 1;

    private static RequestMsg lastRequest;

    private PayPlugin() {
    }

    /**
     * Makes no payment. Records the request and starts ACTION_H5_PAY (extras "token_id",
     * "trade_type") with startActivityForResult(intent, 1). Any result comes back to
     * activity.onActivityResult with request code 1 (extra "resultCode", "success" when paid).
     * No app declares the action, so on a device this normally just logs
     * ActivityNotFoundException and nothing comes back.
     */
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        synchronized (PayPlugin.class) {
            lastRequest = msg;
        }
        Intent intent = new Intent(ACTION_H5_PAY);
        intent.putExtra("token_id", msg == null ? null : msg.getTokenId());
        intent.putExtra("trade_type", msg == null ? null : msg.getTradeType());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("PayPlugin", "No SwiftPass pay page (stand-in); no payment made", e);
        }
    }

    /** Test hook: the RequestMsg of the most recent unifiedH5Pay call, or null. */
    public static synchronized RequestMsg getLastRequest() {
        return lastRequest;
    }
}
