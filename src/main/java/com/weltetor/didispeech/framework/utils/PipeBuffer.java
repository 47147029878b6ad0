package com.weltetor.didispeech.framework.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * A bounded byte pipe between one writer thread and one reader thread. A write waits while the
 * buffer is full, a read waits until bytes arrive; once the writing side is closed a read returns
 * what is left, then -1. Closing the reading side makes further writes fail.
 */
public class PipeBuffer {

    private final byte[] data;
    private int head;
    private int size;
    private boolean writerClosed;
    private boolean readerClosed;

    public PipeBuffer(int capacity) {
        data = new byte[capacity];
    }

    /** Drops the buffered bytes and opens both sides again. */
    public synchronized void clear() {
        head = 0;
        size = 0;
        writerClosed = false;
        readerClosed = false;
        notifyAll();
    }

    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                put(b, off, len);
            }

            @Override
            public void close() {
                synchronized (PipeBuffer.this) {
                    writerClosed = true;
                    PipeBuffer.this.notifyAll();
                }
            }
        };
    }

    public InputStream inputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return take(b, off, len);
            }

            @Override
            public int available() {
                synchronized (PipeBuffer.this) {
                    return size;
                }
            }

            @Override
            public void close() {
                synchronized (PipeBuffer.this) {
                    readerClosed = true;
                    PipeBuffer.this.notifyAll();
                }
            }
        };
    }

    private synchronized void put(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            if (readerClosed || writerClosed) {
                throw new IOException("pipe closed");
            }
            while (size == data.length && !readerClosed) {
                await();
            }
            if (readerClosed) {
                throw new IOException("pipe closed");
            }
            int tail = (head + size) % data.length;
            int n = Math.min(len, Math.min(data.length - size, data.length - tail));
            System.arraycopy(b, off, data, tail, n);
            size += n;
            off += n;
            len -= n;
            notifyAll();
        }
    }

    private synchronized int take(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (size == 0) {
            if (writerClosed || readerClosed) {
                return -1;
            }
            await();
        }
        int n = Math.min(len, Math.min(size, data.length - head));
        System.arraycopy(data, head, b, off, n);
        head = (head + n) % data.length;
        size -= n;
        notifyAll();
        return n;
    }

    private void await() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }
}
