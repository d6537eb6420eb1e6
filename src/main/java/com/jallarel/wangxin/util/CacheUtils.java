/*
 * Measures and empties the app's internal cache directory, and also the external one when external
 * storage is mounted. getTotalCacheSize adds up file lengths recursively with getFolderSize and
 * turns the byte count into short text with formatSize. clearAllCache walks the same directories
 * with deleteContents. Every method reads the file system fresh on each call, and the class keeps
 * no state.
 */
package com.jallarel.wangxin.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存工具：统计和清空应用的内部、外部缓存目录。
 */
public class CacheUtils {

    /**
     * The size of both cache directories, e.g. "0K", "12.5KB", "1.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // also counts a null directory as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir; dir itself is kept.
     */
    private static void deleteContents(File dir) {
        // A null directory, or a listing that fails, gives null and ends the call without effect.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory.
                deleteContents(file);
            }
            // The result of delete is not checked, so a file that cannot be removed is simply left
            // in place.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file counts its length in bytes; a directory adds only what it contains.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // Example: 12800 bytes gives 12.5 kb and the text "12.5KB"; anything under 1024 bytes
        // gives "0K".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        // Divides by 1024 while the value is at least 1024 and a larger unit remains; for example,
        // 1258291 bytes is 1228.8 KB, which becomes 1.2 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two decimals and then drops trailing zeros, so 2.50 shows as 2.5;
        // toPlainString keeps 10.00 as "10" instead of 1E+1.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
