package com.didi.sdk.audiorecorder;

import android.content.Context;

import com.didi.sdk.audiorecorder.net.AudioUploader;

/**
 * What a recording scene gives the recorder: where and how to record, who records, and how the
 * files are uploaded. Registered with the service loader; the recorder loads it when it starts.
 */
public interface AudioCallback {

    /** Whether the scene may record now. */
    boolean isEnabled();

    Context getAppContext();

    /** Folder that holds the audio files until they are uploaded. */
    String getRecordDir();

    int getSampleRate();

    int getBufferSize();

    /** How long one file lasts before it is sliced, in milliseconds; 0 or less: sliced only on demand. */
    long getElapsedMillis();

    String getFileSuffix();

    int getTimezoneOffsetMinutes();

    String getLatestRecordOrderId();

    /** Prefix of the file names. */
    String getCachePrefix();

    String getServerUrl();

    String getAppName();

    String getRecordBasePath();

    String getSceneJson();

    String getEncoderName();

    Logger getLogger();

    String getTripSceneName();

    boolean isTripRecordEnabled();

    boolean isBackgroundRecordEnabled();

    int getSceneVersion();

    String getExtraInfo();

    AudioUploader getUploader();

    interface Logger {
        void log(String message);

        void log(String message, Throwable e);
    }
}
