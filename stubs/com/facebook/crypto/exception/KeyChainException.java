/* Stand-in for Facebook Conceal (see com.facebook.crypto.Crypto): the key chain could not give its key. */
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {

    public KeyChainException(String message) {
        super(message);
    }
}
