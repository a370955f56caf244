// Stand-in for the Umeng push SDK's PushAgent: the Umeng push server is not reachable here, so
// register() derives the device token locally (SHA-256 of package name + ANDROID_ID, or of a
// per-install UUID kept in SharedPreferences when ANDROID_ID is unavailable) and reports it on
// the main thread. Messages reach the handlers through onMessage / onNotificationClicked.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    /** Value given to setNotificationPlaySound; 1 makes the default notification play the sound. */
    int soundMode;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
        soundMode = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token;
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
                id = sp.getString("install_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("install_id", id).apply();
                }
            }
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + ":" + id).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            token = sb.toString();
        } catch (final Exception e) {
            Log.e(TAG, "register failed", e);
            if (callback != null) callback.onFailure("-1", String.valueOf(e));
            return;
        }
        Log.i(TAG, "device token " + token);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token);
                }
            });
        }
    }

    /** Delivers a received message to the message handler. */
    public void onMessage(UMessage msg) {
        if (messageHandler != null) messageHandler.handleMessage(context, msg);
    }

    /** Delivers a tap on a push notification to the click handler. */
    public void onNotificationClicked(UMessage msg) {
        if (clickHandler != null) clickHandler.handleMessage(context, msg);
    }
}
