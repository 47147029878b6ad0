package com.weltetor.didispeech.framework.source;

import com.weltetor.didispeech.framework.audio.AudioPipe;

import java.io.IOException;

/**
 * Audio that the app writes in (from a file or another recorder), passed through the AudioPipe.
 */
public class FileSource implements Source {

    private static int nextId = 1;

    @Override
    public int open() {
        AudioPipe.getInstance().reset();
        synchronized (FileSource.class) {
            return nextId++;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return AudioPipe.getInstance().read(buffer);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        AudioPipe.getInstance().write(data, offset, length);
    }

    @Override
    public void setSessionType(int sessionType) {
    }

    @Override
    public void close() {
        try {
            AudioPipe.getInstance().close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
