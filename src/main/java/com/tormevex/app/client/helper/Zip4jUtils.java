/*
 * Adds files to a zip archive under one folder with zip4j, optionally removing a named entry from
 * that folder first. Exceptions are printed and reported as false.
 */
package com.tormevex.app.client.helper;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * 向 zip(apk) 的目录中添加文件
 */
public class Zip4jUtils {

    public static boolean AddFilesToFolderInZip(File zip, String folder, ArrayList<File> files) {
        try {
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            // The root folder prefixes each added file's name, so folder "lib" and file a.txt give
            // the entry "lib/a.txt".
            parameters.setRootFolderInZip(folder + "/");
            new ZipFile(zip).addFiles(files, parameters);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 先删除 folder/srcChannelName，再添加文件
     */
    public static boolean AddFilesToFolderInZip(File zip, String folder, ArrayList<File> files, String srcChannelName) {
        try {
            ZipFile zipFile = new ZipFile(zip);
            // Same path rule as the other overload: folder "lib" and srcChannelName "x" name the
            // entry "lib/x". A failure here returns false before any file is added.
            String entry = folder + "/" + srcChannelName;
            if (zipFile.getFileHeader(entry) != null) {
                zipFile.removeFile(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return AddFilesToFolderInZip(zip, folder, files);
    }
}
