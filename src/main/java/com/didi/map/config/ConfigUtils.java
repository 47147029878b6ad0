/*
 * A final class whose private constructor blocks instantiation; it declares nothing else.
 */
package com.didi.map.config;

public final class ConfigUtils {
    private ConfigUtils() {
    }
}
