/*
 * Holder class that cannot be instantiated: the private constructor blocks creation, and it
 * declares no members.
 */
package com.didi.nav.driving.sdk.config;

final public class BuildUtils {

    private BuildUtils() {
    }
}
