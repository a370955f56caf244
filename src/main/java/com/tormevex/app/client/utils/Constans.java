/*
 * Holds a single helper that shows the given text in a short Toast.
 */
package com.tormevex.app.client.utils;

import android.content.Context;
import android.widget.Toast;

public class Constans {

    // 弹出提示，需在主线程调用
    public static void showNotice(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
