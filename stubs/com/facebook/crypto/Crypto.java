/*
 * Stand-in for Facebook Conceal (com.facebook.crypto), whose native cipher can't load on the JVM
 * that runs the app here: AES-GCM through javax.crypto with the key chain's key, the entity's name
 * as associated data; a ciphertext is a version byte, the 12-byte IV, then the sealed bytes.
 */
package com.facebook.crypto;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static final byte VERSION = 1;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SharedPrefsBackedKeyChain keyChain;
    private final SystemNativeCryptoLibrary library;

    public Crypto(SharedPrefsBackedKeyChain keyChain, SystemNativeCryptoLibrary library) {
        this.keyChain = keyChain;
        this.library = library;
    }

    public boolean isAvailable() {
        return library.isLoaded();
    }

    public byte[] encrypt(byte[] plain, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = run(Cipher.ENCRYPT_MODE, iv, plain, entity);
        byte[] out = new byte[1 + IV_LENGTH + sealed.length];
        out[0] = VERSION;
        System.arraycopy(iv, 0, out, 1, IV_LENGTH);
        System.arraycopy(sealed, 0, out, 1 + IV_LENGTH, sealed.length);
        return out;
    }

    public byte[] decrypt(byte[] cipherText, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        if (cipherText.length < 1 + IV_LENGTH || cipherText[0] != VERSION) {
            throw new IOException("Unexpected crypto version or length");
        }
        byte[] iv = Arrays.copyOfRange(cipherText, 1, 1 + IV_LENGTH);
        return run(Cipher.DECRYPT_MODE, iv, Arrays.copyOfRange(cipherText, 1 + IV_LENGTH, cipherText.length), entity);
    }

    private byte[] run(int mode, byte[] iv, byte[] input, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
        try {
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(entity.getBytes());
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
