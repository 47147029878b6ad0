/*
 * Non-instantiable class with no members; its private constructor prevents creating instances.
 */
package com.didi.sdk.business.passport.config;

public final class PassportUtils {
    private PassportUtils() {}
}
