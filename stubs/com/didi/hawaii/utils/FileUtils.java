/*
 * Stand-in for the map SDK's base library file helpers (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes file, or directory with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies every file under srcDir into destDir, keeping the sub-folders; excludeDir (a folder
     * that may lie inside srcDir) is not copied into itself.
     */
    public static void copyDir(String srcDir, String destDir, String excludeDir) throws IOException {
        File src = new File(srcDir);
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        File dest = new File(destDir);
        dest.mkdirs();
        for (File child : children) {
            if (excludeDir != null && child.getCanonicalPath().equals(new File(excludeDir).getCanonicalPath())) {
                continue;
            }
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDir(child.getPath(), target.getPath(), excludeDir);
            } else {
                Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
