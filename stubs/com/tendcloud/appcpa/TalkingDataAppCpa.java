// Stand-in for the TalkingData ad-tracking SDK: the real SDK and its server are not available in
// this build, so every call is written to android.util.Log with its arguments and nothing else.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "AppCpa.init appId=" + appId + " channelId=" + channelId);
    }

    public static void onRegister(String accountId) {
        Log.i(TAG, "AppCpa.onRegister accountId=" + accountId);
    }

    public static void onLogin(String accountId) {
        Log.i(TAG, "AppCpa.onLogin accountId=" + accountId);
    }

    public static void onPay(String accountId, String orderId, int amountInCent, String currencyType, String paymentType) {
        Log.i(TAG, "AppCpa.onPay accountId=" + accountId + " orderId=" + orderId + " amountInCent=" + amountInCent
                + " currencyType=" + currencyType + " paymentType=" + paymentType);
    }
}
