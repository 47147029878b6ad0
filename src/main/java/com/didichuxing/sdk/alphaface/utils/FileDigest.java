/*
 * Computes a lowercase hex MD5 of a file's contents, reading it in 1 KB chunks. A null file, a
 * missing file or a directory yields an empty string, and so does any read or digest error.
 */
package com.didichuxing.sdk.alphaface.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 文件摘要 和 文件校验用
 */
public class FileDigest {

    private FileDigest() {

    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0..255, so byte -1 prints as "ff"; %02x
            // pads, so 10 prints as "0a".
            ret.append(String.format("%02x", b & 0xff));
        }
        return ret.toString();
    }


    /**
     * 算文件md5
     */
    public static String md5(File f) {

        if (null != f && f.isFile()) {
            FileInputStream fis = null;
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(f);
                byte[] bytes = new byte[1024];
                int byteCount;
                // read returns -1 at end of stream; the > 0 test ends the loop there.
                while ((byteCount = fis.read(bytes)) > 0) {
                    digester.update(bytes, 0, byteCount);
                }
                return toHex(digester.digest());
            } catch (Exception e) {
                // The error is logged only in debug mode, and then the method returns the empty
                // string.
                AlphaLog.error(e.getMessage());
            } finally {
                closeQuietly(fis);
            }
        }

        return "";
    }


    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
