package com.weltetor.speechdetect.vad;

/**
 * Where the voice-activity detector stands in the audio it reads.
 */
public final class VadInputStream {

    private VadInputStream() {
    }

    public enum SpeechStatus {
        DEFAULT,
        READY,
        BEGIN,
        END
    }
}
