/*
 * Small interfaces from which the recording pipeline stages are built. They cover start and stop
 * control, attaching a level listener, choosing output and cache files, byte and frame sinks with
 * a registry for frame sinks, and 16k PCM feeders paired with a provider. A feeder is handed its
 * provider through setPcm16kProvider, and a provider adds or removes feeders.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import java.io.File;

public interface AudioPipeline {

    interface Attachable {
        void attach(Recorder.LevelListener listener);
    }

    interface Controllable {
        void start();

        void stop();

        boolean isStarted();
    }

    public interface Preparer {
        void prepare();

        void setFileStore(FileStore mFileStore);
    }

    interface ByteSinkSetter {
        void setByteSink(ByteSink sink);
    }

    interface FileSetter {
        void setFile(File file);
    }


    /**
     * Inherits setFile from FileSetter, so any store can also be used wherever only a file setter
     * is expected.
     */
    interface FileStore extends FileSetter {
        File getOutputFile();

        void setOutputFile(File target);

        boolean isUsable(File file);

        File getCacheFile();
    }

    interface ByteSink {
        /**
         * The length argument marks how much of the buffer is passed on, rather than
         * buffer.length.
         */
        void write(byte[] buffer, int length);
    }

    interface FrameSink {
        void onFrame(byte[] frame, int length);
    }

    interface SinkRegistry {
        void addSink(FrameSink sink);
        void removeSink(FrameSink sink);
    }

    /** Registers and unregisters 16k PCM feeders. */
    interface FeedProvider {
        void addFeeder(Pcm16kFeeder feeder);
        void removeFeeder(Pcm16kFeeder feeder);
    }

    /** Receives 16k PCM data from a provider. */
    public interface Pcm16kFeeder {
        void onPcm16kFeed(byte[] buffer, int length);
        void setPcm16kProvider(AudioPipeline.FeedProvider provider);
    }

}
