/*
 * Returns the int id of the drawable resource ic_launcher.
 */
package com.tormevex.app.client.utils;

import com.talvinix.app.client.R;

public class ResourceUtil {

    public static int getAppIconRes() {
        return R.drawable.ic_launcher;
    }
}
