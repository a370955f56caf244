/*
 * Reads a string value from a JSON object in a stream or file, giving null on any failure, and
 * deletes files or whole directory trees.
 */
package com.tormevex.app.client.modules;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取 json 文件中 key 对应的值，读不到时返回 null
     */
    public static String readJsonFileData(InputStream is, String key) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            JSONObject obj = new JSONObject(out.toString("UTF-8"));
            // The top-level value must be a JSON object; an array or malformed text throws and
            // ends in the null return below, as does a missing key.
            return obj.has(key) ? obj.getString(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readJsonFileData(File file, String key) {
        try {
            return readJsonFileData(new FileInputStream(file), key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除文件或文件夹（含其内容）
     */
    public static boolean deleteFile(File file) {
        // Plain files give null from listFiles and skip the recursion. Children are deleted first
        // because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
