/*
 * Measures and clears the app's internal and external cache directories by walking them
 * recursively. getTotalCacheSize adds up file lengths in bytes and turns the total into a short
 * unit string with getFormatSize.
 */
package com.braravel.huoyun.manager;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 *    desc   : 应用缓存管理
 */
public final class CacheDataManager {

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, and getFolderSize then counts that directory as 0
        // bytes.
        long cacheSize = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        // Recurses depth first. listFiles returns null for a plain file or an unreadable folder,
        // which ends the recursion at that point.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Only regular files are deleted. The directories themselves stay, so the cache folders
        // still exist after clearing.
        if (dir.isFile()) {
            dir.delete();
        }
    }

    /**
     * Returns the total length in bytes of the file, or of every file below it if it is a folder.
     * A missing or null path counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 KB and prints as "1.50K"; 1023 bytes is under 1 KB and prints
        // as "0K"; 1572864 bytes prints as "1.50M". Each unit is rounded half up to two decimals.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
