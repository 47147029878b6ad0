/*
 * Stand-in for Facebook Conceal (see com.facebook.crypto.Crypto): the cipher runs in the JVM's own
 * javax.crypto here, so it is loaded wherever AES-GCM is offered.
 */
package com.facebook.crypto.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary {

    public boolean isLoaded() {
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
