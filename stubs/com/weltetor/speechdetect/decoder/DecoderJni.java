/*
 * Stand-in for the speech SDK's native offline keyword decoder (a native library with its models,
 * which this machine lacks). It takes the speech segments pushed to it but recognizes no keyword,
 * so a finished segment has no detection result (empty text).
 */
package com.weltetor.speechdetect.decoder;

public final class DecoderJni {
    private static long bytesInSegment;
    private static int segments;

    private DecoderJni() {
    }

    public static synchronized void pushData(byte[] data, int length, boolean last) {
        bytesInSegment += length;
        if (last) {
            segments++;
        }
    }

    public static synchronized String getDetectResult() {
        return "";
    }

    public static synchronized void reset() {
        bytesInSegment = 0;
    }

    public static synchronized void stop() {
        bytesInSegment = 0;
    }

    public static synchronized void release() {
        bytesInSegment = 0;
        segments = 0;
    }
}
