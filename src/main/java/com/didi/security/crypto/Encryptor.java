/*
 * Wraps the native cipher calls in SecurityLib in helpers that return null instead of throwing.
 * One pair uses the key and IV given to the constructor; the other takes a key per call. String
 * forms turn text into bytes, call the byte forms, and Base64-encode or decode without line wraps.
 * Empty input, a null key and any error thrown by native code all come back as null. The
 * byte-level decrypt is static and needs no instance.
 */
package com.didi.security.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.didi.security.wireless.SecurityLib;

/**
 * 统一加解密工具类
 */
public class Encryptor {
    /**
     * Passed as strings to nativeEncrypt with iv; if either is null, encrypt(byte[]) returns null
     * without calling native code.
     */
    private String key;
    private String iv;

    public Encryptor(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return null;
        }
        // Null or empty text has already returned null; the bytes come from the platform default
        // charset.
        byte[] encryptPlain = encrypt(plain.getBytes());
        if (encryptPlain != null) {
            return Base64.encodeToString(encryptPlain, Base64.NO_WRAP);
        }

        return null;
    }

    public byte[] encrypt(byte[] plain) {
        if (key == null || iv == null) {
            return null;
        }
        try {
            // Any Throwable from the native call is caught and turned into a null result.
            return SecurityLib.nativeEncrypt(key, iv, plain);
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * The string form of the key is passed as raw bytes here, as decrypt(String, String) takes it.
     */
    public String encrypt(String plain, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (TextUtils.isEmpty(plain)) {
            return null;
        }

        byte[] encryptPlain = encrypt(plain.getBytes(), key.getBytes());
        if (encryptPlain != null) {
            return Base64.encodeToString(encryptPlain, Base64.NO_WRAP);
        }

        return null;
    }

    public byte[] encrypt(byte[] plain, byte[] key) {
        // Null or zero-length text or key returns null before native code is reached.
        if (plain == null || plain.length <= 0 || key == null || key.length <= 0) {
            return null;
        }

        try {
            return SecurityLib.nativeEncrypt2(plain, key);
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * Reads what encrypt(String, String) writes: the ciphertext is Base64-decoded without line
     * wraps, and the key is passed as the raw bytes of the string.
     */
    public String decrypt(String plain, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (TextUtils.isEmpty(plain)) {
            return null;
        }

        // Base64.decode throws IllegalArgumentException on malformed input, and that is not caught
        // here.
        byte[] decryptPlain = decrypt(Base64.decode(plain, Base64.NO_WRAP), key.getBytes());
        if (decryptPlain == null) {
            return null;
        }

        String decryptPlainString = null;
        try {
            decryptPlainString = new String(decryptPlain);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptPlainString;
    }

    /**
     * Static, so it uses only its arguments and never the instance key or IV.
     */
    public static byte[] decrypt(byte[] plain, byte[] key) {
        if (plain == null || plain.length <= 0 || key == null || key.length <= 0) {
            return null;
        }
        try {
            return SecurityLib.nativeDecrypt2(plain, key);
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }
}
