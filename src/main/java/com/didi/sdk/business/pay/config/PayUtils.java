/*
 * Non-instantiable class with no members; its private constructor prevents creating instances.
 */
package com.didi.sdk.business.pay.config;

public final class PayUtils {
    private PayUtils() {}
}
