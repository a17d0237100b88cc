/*
 * Adds up the byte sizes of a file tree recursively and formats the total in 1024-based units.
 */
package com.zalbero.android.utils;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    /**
     * Total size of the files under dir, formatted, e.g. "1.25MB".
     */
    public static String getCacheSize(File dir) throws Exception {
        return getFormatSize(getFolderSize(dir));
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0, shown as "0B".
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

    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        if (size < 1024) {
            return size + "B";
        }
        // Bytes become KB first, then are divided while at least 1024, stopping at TB: 1,310,720
        // bytes is 1280 KB, then 1.25 MB, shown as "1.25MB".
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
