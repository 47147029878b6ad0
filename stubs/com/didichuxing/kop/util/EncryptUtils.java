/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Field encryption: AES with the MD5 of the key text as key, Base64 out. */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encrypt(String key, String value) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
