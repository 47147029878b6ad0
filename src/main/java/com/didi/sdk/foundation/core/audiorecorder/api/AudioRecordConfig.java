package com.didi.sdk.foundation.core.audiorecorder.api;

import java.io.File;

/**
 * How the recorder records and where it keeps the files.
 */
public interface AudioRecordConfig {

    int getSampleRate();

    int getBufferSize();

    String getEncoderName();

    String getFileSuffix();

    File getRecordBaseDir();

    /** How long one audio file lasts before it is sliced, in milliseconds. */
    long getElapsedMillis();
}
