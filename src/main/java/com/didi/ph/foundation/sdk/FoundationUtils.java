/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package com.didi.ph.foundation.sdk;

public final class FoundationUtils {

    private FoundationUtils() {

    }
}
