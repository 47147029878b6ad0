/*
 * Utility holder with no members; the private constructor prevents instantiation.
 */
package com.didi.bluetooth.protocol;

public final class ProtocolUtils {

    private ProtocolUtils() {
        // not allowed
    }

}
