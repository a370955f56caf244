/*
 * Checks by class name which of the app's services are running, and starts the ones that are not.
 * Both helpers read the ActivityManager list of running services, capped at 120 entries, and match
 * each entry's class name against fixed strings. checkSQSubServiceWork handles only SQSubService.
 * checkStartAllServices scans once for SQSubService, MainService and SQService and starts each one
 * that is missing.
 */
package com.tormevex.app.client.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.tormevex.app.client.MainService;

import java.util.List;

public class SQServiceHelper {
    private static final String TAG = "SQServiceHelper";

    private SQServiceHelper() {
    }

    /**
     * Returns false when the service list cannot be read, so the caller treats an unreadable list
     * as "not running" and starts the service.
     */
    private static boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;
        List<ActivityManager.RunningServiceInfo> myList;
        try {
            ActivityManager
                    myManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            myList = myManager.getRunningServices(120);
            if (myList == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // An entry that throws while its class name is read is skipped and does not end the scan.
        for (int i = 0, l = myList.size(); i < l; i++) {
            try {
                String mName = myList.get(i).service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            } catch (Exception e) {

            }
        }
        return isWork;
    }

    public static void checkSQSubServiceWork(Context context) {
        if (!isServiceWork(context, "com.tormevex.app.client.service.SQSubService")) {
            context.startService(new Intent(context, SQSubService.class));
        }
    }

    public static void checkStartAllServices(Context context) {
        List<ActivityManager.RunningServiceInfo> myList;
        try {
            ActivityManager
                    myManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            myList = myManager.getRunningServices(120);
            if (myList == null) {
                return ;
            }
        } catch (Exception e) {
            // Unlike checkSQSubServiceWork, a failure to read the list here starts no service at
            // all.
            e.printStackTrace();
            return ;
        }

        // A single pass sets one flag per service. For example, if only SQSubService is found,
        // MainService and SQService are started below.
        boolean bSQSubService = false;
        boolean bMainService = false;
        boolean bSQService = false;

        for (int i = 0, l = myList.size(); i < l; i++) {
            try {
                String mName = myList.get(i).service.getClassName();
                if ("com.tormevex.app.client.service.SQSubService".equals(mName)) {
                    bSQSubService = true;
                } else if ("com.tormevex.app.client.MainService".equals(mName)) {
                    bMainService = true;
                } else if ("com.tormevex.app.client.service.SQService".equals(mName)) {
                    bSQService = true;
                }
            } catch (Exception e) {

            }
        }

        // Each start has its own try, so one failing startService does not prevent the others.
        if (!bSQSubService) {
            try {
                context.startService(new Intent(context, SQSubService.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (!bMainService) {
            try {
                context.startService(new Intent(context, MainService.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (!bSQService) {
            try {
                context.startService(new Intent(context, SQService.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
