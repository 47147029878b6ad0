/*
 * A non-instantiable holder with no members; its private constructor blocks construction.
 */
package com.didi.sdk.foundation.faceverify.config;

final public class FaceVerifyConfigUtils {
    private FaceVerifyConfigUtils() {
    }
}
