/*
 * Static file helpers: the private files directory path, an existence check for a file or
 * directory, reading a whole file, and the recursive size of a file tree.
 */
package com.melveto.android.utils;

import android.content.Context;

import com.melveto.android.log.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static String getPrivateFileDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * isDirectory为true时检查目录，否则检查文件
     */
    public static boolean checkExist(String path, boolean isDirectory) {
        File file = new File(path);
        // A path that exists as the other kind returns false.
        return isDirectory ? file.isDirectory() : file.isFile();
    }

    /**
     * 读取失败时返回null
     */
    public static byte[] readFrom(String path) {
        try {
            // Loads the whole file into one array, so it suits only files that fit in memory.
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            // A null or missing path counts as 0 bytes.
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory cannot be read; such a directory adds 0.
        if (children != null) {
            for (File child : children) {
                // Recurses into subdirectories; e.g. a folder holding files of 100 and 200 bytes
                // and an empty subfolder totals 300.
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
