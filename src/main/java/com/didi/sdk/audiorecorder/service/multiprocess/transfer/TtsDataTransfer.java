package com.didi.sdk.audiorecorder.service.multiprocess.transfer;

import java.io.ByteArrayOutputStream;

/**
 * Holds the audio that text-to-speech is playing, while it plays, so that the recorder can tell
 * the app's own voice from the cabin's; written between init and release.
 */
public final class TtsDataTransfer {

    private static final TtsDataTransfer INSTANCE = new TtsDataTransfer();

    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private boolean open;

    public static TtsDataTransfer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        open = true;
    }

    public synchronized void write(byte[] buffer, int offset, int length) {
        if (open) {
            data.write(buffer, offset, length);
        }
    }

    public synchronized void clear() {
        data.reset();
    }

    public synchronized void release() {
        open = false;
        data.reset();
    }
}
