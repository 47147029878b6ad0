/*
 * Stand-in for Facebook Conceal (see com.facebook.crypto.Crypto): a random 128-bit key, made on
 * first use and kept (Base64) in the app's shared preferences "crypto".
 */
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.KeyChainException;

import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain {

    private static final String CIPHER_KEY = "cipher_key";

    private final SharedPreferences prefs;

    public SharedPrefsBackedKeyChain(Context context) {
        prefs = context.getSharedPreferences("crypto", Context.MODE_PRIVATE);
    }

    public synchronized byte[] getCipherKey() throws KeyChainException {
        String stored = prefs.getString(CIPHER_KEY, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.DEFAULT);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        if (!prefs.edit().putString(CIPHER_KEY, Base64.encodeToString(key, Base64.DEFAULT)).commit()) {
            throw new KeyChainException("Could not save the cipher key");
        }
        return key;
    }
}
