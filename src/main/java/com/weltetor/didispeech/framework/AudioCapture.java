package com.weltetor.didispeech.framework;

/**
 * Audio capture: one input that reads a source and hands each block to every sink.
 */
public interface AudioCapture {

    interface Sink {
        void onAudio(byte[] data, int length);
    }

    interface AudioInput {
        void addSink(Sink sink);

        void removeSink(Sink sink);

        void writeAudio(byte[] data, int length);
    }
}
