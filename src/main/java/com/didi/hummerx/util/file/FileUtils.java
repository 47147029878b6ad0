/*
 * Path-or-File helpers that check existence and type and measure size. Each String overload turns
 * the path into a File through toFile and delegates to the File overload. Size comes from a
 * recursive directory walk or from a single file's length.
 */
package com.didi.hummerx.util.file;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    public static File toFile(String filePath) {
        // A null or empty path yields null, which the File overloads treat as missing.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isDirectory(String dirPath) {
        return isDirectory(toFile(dirPath));
    }

    public static boolean isDirectory(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isFile(String filePath) {
        return isFile(toFile(filePath));
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static long getFileSize(String filePath) {
        return getFileSize(toFile(filePath));
    }

    /**
     * Returns 0 for null, the summed length of the regular files for a directory, or -1 for a path
     * that does not exist.
     */
    public static long getFileSize(File file) {
        if(file == null) {
            return 0L;
        } else {
            return file.isDirectory()?getDirSize(file):getFileLength(file);
        }
    }

    private static long getDirSize(File dir) {
        if(!isDirectory(dir)) {
            return 0L;
        } else {
            long dirSize = 0L;
            // listFiles can return null, for example on an I/O error or without read permission,
            // and that case counts as 0.
            File[] files = dir.listFiles();
            if(files != null && files.length > 0) {
                for(File file : files) {
                    // Nested directories recurse, so files of 10 and 20 bytes in a subfolder total
                    // 30, while directory entries add nothing themselves.
                    if(file.isDirectory()) {
                        dirSize = dirSize + getDirSize(file);
                    } else {
                        dirSize = dirSize + file.length();
                    }
                }
            }

            return dirSize;
        }
    }

    private static long getFileLength(File file) {
        return !isFile(file)?-1L:file.length();
    }

}
