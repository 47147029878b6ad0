package com.didichuxing.dfbasesdk.crypto;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a file for upload with a fresh AES key (AES/CBC, the random IV written first) and gives
 * the key in the form the upload sends it.
 */
public final class FileEncryptUtils {

    private static final int KEY_BYTES = 16;

    private FileEncryptUtils() {
    }

    public static byte[] generateKey() {
        byte[] key = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /** The key as Base64 text; the server's key-wrapping public key is not in this tree. */
    public static String encryptKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** Writes the encrypted copy beside the file (name + ".enc") and returns it. */
    public static File encryptFile(File file, byte[] key) throws IOException {
        File out = new File(file.getParentFile(), file.getName() + ".enc");
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
                os.write(iv);
                try (OutputStream cos = new CipherOutputStream(os, cipher)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        cos.write(buffer, 0, read);
                    }
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return out;
    }
}
