/*
 * Holds one process-wide byte pipe built on a PipeBuffer: producers write through the output
 * stream and consumers read through the input stream. reset clears the buffer and takes fresh
 * streams from it, and it must run before write, read or close, since those use fields that stay
 * null until then.
 */
package com.weltetor.didispeech.framework.audio;

import com.weltetor.didispeech.framework.utils.PipeBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioPipe {

    /**
     * Every stream handed out comes from this one buffer, so clearing it affects all readers and
     * writers.
     */
    private final PipeBuffer buffer = new PipeBuffer(32000);

    private OutputStream output;

    private InputStream input;

    static final class InstanceHolder {
        static AudioPipe instance = new AudioPipe();
    }

    public static AudioPipe getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Clears first, then takes new streams, so the new streams start on an empty buffer.
     */
    public void reset() {
        buffer.clear();
        output = outputStream();
        input = inputStream();
    }

    public OutputStream outputStream() {
        return buffer.outputStream();
    }

    public InputStream inputStream() {
        return buffer.inputStream();
    }

    public void write(byte[] buffer, int offset, int size) throws IOException {
        output.write(buffer, offset, size);
    }

    /**
     * Reads up to the whole array from offset zero.
     */
    public int read(byte[] buffer) throws IOException {
       return read(buffer,0,buffer.length);
    }

    public int read(byte[] buffer, int offset, int size) throws IOException {
        return input.read(buffer, offset, size);
    }

    public void close() throws IOException {
        output.close();
        input.close();
    }

    public void clearBuffer(){
        buffer.clear();
    }
}
