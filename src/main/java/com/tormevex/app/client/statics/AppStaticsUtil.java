/*
 * Wraps the Umeng MobclickAgent analytics calls in static helpers. Each helper catches any
 * Exception the library throws and prints it instead of passing it on. Activities call
 * onActivityResume and onActivityPause in pairs, and both derive the page name the same way, so
 * each page start has a matching page end.
 */
package com.tormevex.app.client.statics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class AppStaticsUtil {

    public static final String TAG = "AppStaticsUtil";

    public static void init(Context context) {
        try {
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResume(Context context) {
        try {
            // The page name is the fully qualified runtime class of the context, so an activity
            // subclass reports its own name and the pause call produces the identical key.
            String pageName = context.getClass().getName();
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onActivityPause(Context context) {
        try {
            String pageName = context.getClass().getName();
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onProfileSignIn(String provider, String uid) {
        try {
            MobclickAgent.onProfileSignIn(provider, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onProfileSignOff() {
        try {
            MobclickAgent.onProfileSignOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void customEvent(Context context, String eventID, String label) {
        // A null or empty label is replaced with the literal "label", so every event reaches
        // onEvent with a non-empty label.
        if (TextUtils.isEmpty(label)) {
            label = "label";
        }
        try {
            MobclickAgent.onEvent(context, eventID, label);
            // The log line is written only after onEvent returns; if onEvent throws, nothing is
            // logged here.
            Log.e(TAG, "eventId = " + eventID + ", label = " + label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
