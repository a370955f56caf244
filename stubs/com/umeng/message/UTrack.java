// Stand-in for the Umeng push SDK's message tracker: the Umeng statistics server is not reachable
// here, so click/dismiss reports are written to the log only.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final String TAG = "UTrack";
    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i(TAG, "trackMsgClick msg_id=" + (msg == null ? null : msg.msg_id));
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.i(TAG, "trackMsgDismissed msg_id=" + (msg == null ? null : msg.msg_id));
    }
}
