/* Stand-in for the in-house speech SDK (errors, logging, prompt sounds, audio reading and voice-activity detection), an outside library that no registry serves. */
package com.didi.speech.audio;

import java.io.IOException;
import java.io.InputStream;

/** Reads the audio of a stream until it ends or is stopped; after stop every read gives -1. */
public class AudioReader {

    private final InputStream in;
    private volatile boolean stopped;

    public AudioReader(InputStream in) {
        this.in = in;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stopped ? -1 : in.read(buffer, offset, length);
    }

    public void stop() {
        stopped = true;
    }
}
