/*
 * Reads a channel string from an APK file. Each public method first asks ChannelReader for a
 * channel stored in the APK's v2 signature data. If that returns null, it scans the zip entries
 * for a name starting with META-INF/mcId and returns that name without the 'META-INF/' prefix. An
 * empty string comes back when neither source yields a channel.
 */
package com.tormevex.app.client.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private static final String TAG = "ChannelUtils";

    /**
     * Get channel info from apk file
     *
     * @param context
     */
    public static String getChannelInfo(Context context) {
        // sourceDir is the path of the installed base APK, so this reads the app's own package.
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;

        String ret = "";

        File apk = new File(sourceDir);

        ChannelInfo info = ChannelReader.get(apk); //获取渠道内容

        if (null != info) {
            ret = info.getChannel();
        } else {//如果没有，则读取META-INF文件夹下的信息。
            ret = getChannelInfoFromMetaInf(sourceDir);
        }
        Log.d(TAG, "channel info: " + ret);
        return ret;
    }

    /**
     * Get channel info from apk file
     *
     * @param context
     */
    public static String getChannelInfo_v2(Context context, String filePath) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        Log.i(TAG, " sourceDir  " + sourceDir);

        // A null or empty filePath keeps the installed APK's sourceDir, so the method then behaves
        // exactly like getChannelInfo.
        if (!TextUtils.isEmpty(filePath)) {
            Log.i(TAG, " Dir  " + filePath);
            sourceDir = filePath;
        }

        String ret = "";

        File apk = new File(sourceDir);

        ChannelInfo info = ChannelReader.get(apk); //获取渠道内容

        if (null != info) {
            ret = info.getChannel();
        } else {//如果没有，则读取META-INF文件夹下的信息。
            ret = getChannelInfoFromMetaInf(sourceDir);
        }
        Log.d(TAG, "channel info: " + ret);
        return ret;
    }

    private static String getChannelInfoFromMetaInf(String sourceDir) {
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            // The loop stops at the first matching entry, so any later matches are ignored.
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/mcId")) {//就是打包时写进META-INF的文件名
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // An unreadable or non-zip file leaves ret empty, which the split check below turns
            // into an empty result.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "getChannelInfoFromMetaInf: ret:" + ret);
        // For the entry 'META-INF/mcId=5;scId=7', split yields two parts and the substring drops
        // 'META-INF/', returning 'mcId=5;scId=7'. An empty ret splits into one part, so '' is
        // returned.
        String[] split = ret.split("/");
        if (split != null && split.length >= 2) {
            ret = ret.substring(split[0].length() + 1);
            Log.d(TAG, "getChannelInfoFromMetaInf: substring:" + ret);
            return ret;//返回的是渠道号(mcId=?;scId=?)
        }

        return "";
    }
}
