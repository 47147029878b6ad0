package com.weltetor.didispeech.framework.source;

import java.io.IOException;

/**
 * Where recorded audio comes from: 16 kHz, 16-bit mono PCM.
 */
public interface Source {

    /** Opens the source; returns its id. */
    int open() throws IOException;

    /** Reads into the buffer; the count read, 0 when nothing is ready yet, -1 at the end. */
    int read(byte[] buffer) throws IOException;

    /** Audio written into the source by the app, for sources that take it. */
    void write(byte[] data, int offset, int length) throws IOException;

    void setSessionType(int sessionType);

    void close();
}
