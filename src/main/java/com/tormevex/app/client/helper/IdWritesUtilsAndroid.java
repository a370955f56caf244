/*
 * Writes a channel string of the form mcId=<mcId>;scId=<scId> into an APK file. writeIdInfoToApk
 * first tries ChannelWriter, which stores the string in the v2 signature data. When the APK has no
 * v2 signature, it creates an empty file named after the string next to the APK, adds it under
 * META-INF through Zip4jUtils, then deletes the local file. The five-argument overload also
 * removes any ChannelWriter channel first and hands a previous channel name to Zip4jUtils.
 * ChannelUtils reads both forms back.
 */
package com.tormevex.app.client.helper;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.ChannelWriter;
import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class IdWritesUtilsAndroid {

    private static File createIdFile(String dirFullPath, String mcId, String scId)
            throws Exception {
        // The file name itself carries the channel, so the file stays empty. An existing file with
        // that name is reused rather than recreated.
        File idFile = new File(dirFullPath, getChannelInfoStr(mcId, scId));
        if (!idFile.exists()) {
            idFile.createNewFile();
        }
        return idFile;
    }


    private static String getChannelInfoStr(String mcId, String scId) {
        return "mcId=" + mcId + ";scId=" + scId;
    }

    public static String formatFileSize(long size) {
        // The size is divided by 1024, 1048576 or 1073741824 according to its range and printed
        // with two decimals. For example, 512 gives '512.00B', 1536 gives '1.50KB', 500000 gives
        // '488.28KB', and 0 or any negative size gives '0.00B'.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size <= 0) {
            fileSizeString = "0.00B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 写入分包信息到apk
     *
     * @param apk
     * @param mcID 主渠道号
     * @param scID 副渠道号
     * @return
     */
    public static boolean writeIdInfoToApk(File apk, String mcID, String scID) {
        System.out.println("========开始写入分包信息到apk=======");

        Log.d("writeId222", "apk:" + (apk == null ? null : apk.getAbsolutePath()));
        Log.d("writeId222", "mcId:" + mcID + " scId:" + scID);
        //使用v2签名方式将信息写到zip的EOCD区
        boolean flag = false;
        try {
            System.out.println("尝试使用v2方式写入分包信息");
            ChannelWriter.put(apk, getChannelInfoStr(mcID, scID));
            Log.d("writeId222", "写入分包信息成功   apk签名方式:v2");
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SignatureNotFoundException e) {
            // SignatureNotFoundException marks an APK without a v2 signature, so the channel is
            // added as a META-INF entry instead.
            System.out.println("apk是v1签名,尝试往META-INF写入分包信息");
            //使用v1签名方式将信息写到META-INF文件夹下
            File idFile = null;
            try {
                // The temporary file goes in the APK's own directory. If it cannot be created, the
                // method returns false before the APK is touched.
                idFile = createIdFile(apk.getParent(), mcID, scID);
            } catch (Exception e1) {
                e1.printStackTrace();
                return flag;
            }
            ArrayList<File> idFiles = new ArrayList<>();
            idFiles.add(idFile);
            try {
                flag = Zip4jUtils.AddFilesToFolderInZip(apk, "META-INF", idFiles);
            } catch (Exception e1) {
                e1.printStackTrace();
                // If the zip update throws, the temporary file is removed and false is returned.
                idFile.delete();
                return false;
            }
            try {
                // Once the add returns, the local file is no longer needed; a failed delete is
                // only logged and does not change flag.
                for (File f : idFiles) {
                    f.delete();
                }
            } catch (Exception e1) {
                System.out.println("分包:删除冗余的文件失败!  scId:" + scID);
            }
            System.out.println("apk:" + (apk != null ? apk.getAbsolutePath() : null) + " mcId:" + mcID + " scId:" + scID + " 分包结果:" + flag);
        }
        return flag;
    }

    /**
     * 写入分包信息到apk
     *
     * @param apk
     * @param mcID 主渠道号
     * @param scID 副渠道号
     * @return
     */
    public static boolean writeIdInfoToApk(File apk, String mcID, String scID, String srcMCID, String srcSCID) {
        System.out.println("========开始写入分包信息到apk=======");
        Log.d("writeIdInfoToApk", "apk:" + (apk == null ? null : apk.getAbsolutePath()));
        System.out.println("分包信息   mcId:" + mcID + " scId:" + scID);

        //使用v2签名方式将信息写到zip的EOCD区
        boolean flag = false;
        String srcChannelName = "";
        // A previous channel name is built only when both source ids are non-empty; otherwise the
        // plain add without it is used below.
        if (!TextUtils.isEmpty(srcMCID) && !TextUtils.isEmpty(srcSCID)) {
            srcChannelName = getChannelInfoStr(srcMCID, srcSCID);
        }
        Log.d("writeIdInfoToApk", "srcChannelName: " + srcChannelName);
        try {
            System.out.println("尝试使用v2方式写入分包信息");
            // Any channel already stored by ChannelWriter is removed before the new one is put.
            ChannelWriter.remove(apk);
            ChannelWriter.put(apk, getChannelInfoStr(mcID, scID));
            Log.d("writeIdInfoToApk", "写入分包信息成功   apk签名方式:v2");
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SignatureNotFoundException e) {
            System.out.println("apk是v1签名,尝试往META-INF写入分包信息");
            //使用v1签名方式将信息写到META-INF文件夹下
            File idFile = null;
            try {
                idFile = createIdFile(apk.getParent(), mcID, scID);
                Log.d("writeIdInfoToApk", "idFile: " + idFile.getAbsolutePath());
            } catch (Exception e1) {
                e1.printStackTrace();
                return flag;
            }
            ArrayList<File> idFiles = new ArrayList<>();
            idFiles.add(idFile);
            try {
                if (TextUtils.isEmpty(srcChannelName)) {
                    flag = Zip4jUtils.AddFilesToFolderInZip(apk, "META-INF", idFiles);
                } else {
                    // The previous channel name is passed to Zip4jUtils together with the new
                    // file.
                    flag = Zip4jUtils.AddFilesToFolderInZip(apk, "META-INF", idFiles, srcChannelName);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                idFile.delete();
                return false;
            }
            try {
                for (File f : idFiles) {
                    f.delete();
                }
            } catch (Exception e1) {
                System.out.println("分包:删除冗余的文件失败!  scId:" + scID);
            }
            System.out.println("apk:" + (apk == null ? null : apk.getAbsolutePath())
                    + " mcId:" + mcID + " scId:" + scID + " 分包结果:" + flag);
        }
        return flag;
    }
}
