/*
 * Mutable pair of a float progress value and a source string, with a readable toString for
 * logging.
 */
package com.didi.nav.sdk.common.data;

public class BigViewProgressData {
    public float progress;
    public String source;

    @Override
    public String toString() {
        return "BigViewProgressData{" +
                "progress=" + progress +
                ", source='" + source + '\'' +
                '}';
    }
}
