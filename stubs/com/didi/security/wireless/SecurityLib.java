/*
 * Stand-in for the native security library's crypto entry points: AES in Java instead of the
 * native code. nativeEncrypt uses AES/CBC with the given key and iv; nativeEncrypt2 and
 * nativeDecrypt2 are a pair over AES/ECB with the given key (16, 24 or 32 bytes).
 */
package com.didi.security.wireless;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityLib {
    private SecurityLib() {
    }

    public static byte[] nativeEncrypt(String key, String iv, byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(plain);
    }

    public static byte[] nativeEncrypt2(byte[] plain, byte[] key) throws Exception {
        return ecb(Cipher.ENCRYPT_MODE, plain, key);
    }

    public static byte[] nativeDecrypt2(byte[] cipherText, byte[] key) throws Exception {
        return ecb(Cipher.DECRYPT_MODE, cipherText, key);
    }

    private static byte[] ecb(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
