package com.didi.hawiinav.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the text of a request to the map servers: the hex SHA-256 digest of its bytes.
 */
public final class HttpSigner {

    private HttpSigner() {
    }

    public static String sign(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
