/*
 * A non-instantiable holder with no members; its private constructor blocks construction.
 */
package com.didi.sdk.foundation.tts.config;

final public class TtsConfigUtils {
    private TtsConfigUtils() {
    }
}
