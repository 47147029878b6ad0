package com.didi.security.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptorTest {

    /** A string encrypted with a key decrypts back with the same key. */
    @Test
    public void decryptReadsWhatEncryptWrote() {
        Encryptor encryptor = new Encryptor(null, null);
        String key = "0123456789abcdef";
        assertEquals("driver 42", encryptor.decrypt(encryptor.encrypt("driver 42", key), key));
    }
}
