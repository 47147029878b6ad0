package com.didi.safety.onesdk.capture.settings;

import com.didi.safety.onesdk.RecordConfig;
import com.didi.safety.onesdk.controller.RecordResult;

/** Hears a recorder's recording: start, each segment's file, its data, stop and errors. */
public interface RecordSettings {
    void onRecordStart();

    void onRecordError(Exception e);

    /** A segment is recorded into result's file, under the settings config. */
    void onResult(RecordResult result, RecordConfig config);

    void onRecordStop();

    void onData(byte[] bytes);

    void onError(Throwable t);

    void onRecordFailed(Exception e);
}
