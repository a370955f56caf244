// Stand-in for the TalkingData analytics SDK: the real SDK and its server are not available in
// this build, so every call is written to android.util.Log with its arguments and nothing else.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "TCAgent.init appId=" + appId + " channelId=" + channelId);
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        Log.i(TAG, "TCAgent.onRegister accountId=" + accountId + " type=" + type + " name=" + name);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        Log.i(TAG, "TCAgent.onLogin accountId=" + accountId + " type=" + type + " name=" + name);
    }
}
