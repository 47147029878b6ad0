package com.sdk.address.address;

/**
 * Thrown by the address SDK when a page or loader is given parameters it cannot work with.
 */
public class AddressException extends Exception {

    public AddressException(String message) {
        super(message);
    }
}
