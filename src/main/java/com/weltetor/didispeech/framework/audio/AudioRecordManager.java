/*
 * Captures audio from a chosen Source and fans it out to registered sinks. start opens a
 * RecordSource or a FileSource and submits run to a single background thread; run reads 320-byte
 * chunks and hands each one to every sink until running is cleared. stop and removeSink close the
 * source once no sinks are left, and a read failure also ends the loop. The sinks set doubles as
 * the lock for sink changes and source swaps, while running is a volatile flag shared by callers
 * and the loop. feed writes into AudioPipe, while writeAudio writes into the current source.
 */
package com.weltetor.didispeech.framework.audio;

import android.os.SystemClock;

import com.weltetor.didispeech.framework.AudioCapture;
import com.weltetor.didispeech.framework.source.FileSource;
import com.weltetor.didispeech.framework.source.RecordSource;
import com.weltetor.didispeech.framework.source.Source;
import com.weltetor.didispeech.framework.utils.AudioLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecordManager implements AudioCapture.AudioInput, Runnable {

    final String tag = "AudioRecordMode--->";

    /**
     * Also used as the monitor for opening, closing and swapping the source.
     */
    final Set<AudioCapture.Sink> sinks = new HashSet<>();

    /**
     * Reused for every read, so data a sink keeps after onAudio returns is overwritten by the next
     * chunk.
     */
    final byte[] buffer = new byte[320];

    /**
     * One thread, so a resubmitted loop waits until any earlier loop has returned.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile boolean running = false;

    private volatile boolean useRecordSource = false;

    private Source source;

    /**
     * Only checked as greater than zero, which makes stop and releaseSource also clear the
     * AudioPipe buffer.
     */
    private volatile int sessionType = 0;

    /**
     * Set by each successful open and kept after the source closes.
     */
    private int sourceId = 0;

    private AudioRecordManager() {

    }

    private static final class InstanceHolder {
        static AudioRecordManager instance = new AudioRecordManager();
    }

    public static AudioRecordManager getInstance() {
        return AudioRecordManager.InstanceHolder.instance;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public void addSink(AudioCapture.Sink sink) {
        synchronized (sinks) {
            sinks.add(sink);
        }
    }

    /**
     * Unlike stop, this leaves the closed source referenced and does not clear the AudioPipe
     * buffer.
     */
    @Override
    public void removeSink(AudioCapture.Sink sink) {
        synchronized (sinks) {
            sinks.remove(sink);
            if (sinks.isEmpty() && source != null) {
                source.close();
                running = false;
            }
        }
    }

    /**
     * Exceptions from the source are dropped, and input is ignored while nothing is running.
     */
    @Override
    public void writeAudio(byte[] bytes, int len) {
        if (!running) {
            return;
        }
        try {
            if (source != null) {
                source.write(bytes, 0, len);
            }
        } catch (Exception t) {

        }
    }

    /**
     * Goes to the shared AudioPipe rather than to the source; dropped when not running.
     */
    public void feed(byte[] buffer, int size) {
        if (!running) {
            return;
        }
        try {
            AudioPipe.getInstance().write(buffer, 0, size);
        } catch (IOException e) {

        }
    }

    public void start(boolean useRecordSource) throws IOException {
        // A running source of the other kind is released before the new one is opened
        if (this.useRecordSource != useRecordSource && running) {
            AudioLog.info(tag + "force change record status");
            releaseSource();
        }
        // Running is checked again under the lock, so two concurrent callers cannot both open a
        // source.
        if (!running) {
            synchronized (sinks) {
                this.useRecordSource = useRecordSource;
                if (!running) {
                    if (useRecordSource) {
                        source = new RecordSource();
                    } else {
                        source = new FileSource();
                    }
                    // If open throws, running stays false and no loop is submitted, but source
                    // still refers to the new object.
                    this.sourceId = source.open();
                    running = true;
                    // Submitted after running is set, so the loop does not exit at once.
                    executor.submit(this);
                }
            }
        }
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * With disconnectAll every sink is dropped; otherwise only this one is, and the source closes
     * just when the set ends up empty.
     */
    public void stop(AudioCapture.Sink sink, boolean disconnectAll) {
        synchronized (sinks) {
            if (disconnectAll) {
                sinks.clear();
            } else {
                sinks.remove(sink);
            }
            if (sinks.isEmpty() && source != null) {
                source.close();
                if (sessionType > 0) {
                    AudioPipe.getInstance().clearBuffer();
                }
                running = false;
                source = null;
            }
        }
    }

    private void releaseSource() {
        synchronized (sinks) {
            if (source != null) {
                source.close();
                if (sessionType > 0) {
                    AudioPipe.getInstance().clearBuffer();
                }
                running = false;
                source = null;
            }
        }
    }

    /**
     * Needs an open source, so it only works between start and stop; setSessionType only stores
     * the value.
     */
    public void applySessionType(int sessionType) {
        source.setSessionType(sessionType);
    }

    @Override
    public void run() {
        // The loop ends once running is cleared, and start must submit it
        // again.
        while (running) {
            try {
                if (source != null) {
                    // A zero or negative length means no data yet, so the loop sleeps 5 ms instead
                    // of spinning.
                    int len = source.read(buffer);
                    if (len > 0) {
                        // Delivery holds the sinks lock, so addSink, removeSink and stop wait
                        // until a chunk has reached every sink.
                        synchronized (sinks) {
                            for (AudioCapture.Sink sink : sinks) {
                                if (running) {
                                    sink.onAudio(buffer, len);
                                }
                            }
                        }
                    } else {
                        SystemClock.sleep(5);
                    }
                }
            } catch (Throwable t) {
                running = false;
                Source current = source;
                if (current != null) {
                    current.close();
                    source = null;
                }
                t.printStackTrace();
                AudioLog.error(tag + t.toString());
            }
        }
    }

}
