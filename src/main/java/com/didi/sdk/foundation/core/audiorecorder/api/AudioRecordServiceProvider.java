package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.fragment.app.FragmentActivity;

/**
 * The in-trip recorder service, found through the service loader.
 */
public interface AudioRecordServiceProvider {

    void init(AudioRecordConfig recordConfig, AudioRecordServiceConfig serviceConfig);

    boolean isInitialized();

    boolean isRecording();

    void startRecord();

    void startRecord(long durationInMillis);

    void pauseRecord();

    void resumeUploadTasks();

    void sliceAudioFile();

    void stopRecord();

    boolean isMicPermissionGranted();

    void checkMicPermission(@RecordScene int scene, FragmentActivity curPage, MicPermissionCheckCallback callback);

    void requestMicPermission(@RecordScene int scene, FragmentActivity curPage, MicPermissionCheckCallback callback);

    void registerRecordDurationListener(AudioRecordDurationListener listener);

    void unregisterRecordDurationListener(AudioRecordDurationListener listener);

    void registerRecordErrorListener(AudioRecordErrorListener listener);

    void unregisterRecordErrorListener(AudioRecordErrorListener listener);

    void registerRecordStateListener(AudioRecordStateListener listener);

    void unregisterRecordStateListener(AudioRecordStateListener listener);

    void registerRecordUploadListener(AudioRecordUploadListener listener);

    void unregisterRecordUploadListener(AudioRecordUploadListener listener);
}
