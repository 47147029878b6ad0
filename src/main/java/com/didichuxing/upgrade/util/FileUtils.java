package com.didichuxing.upgrade.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** The download folder and file checksums of the upgrade SDK. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The app's "upgrade" folder, made when missing. */
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "upgrade");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file's md5 in lower-case hex, or null when it can't be read. */
    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
