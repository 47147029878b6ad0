/*
 * Adds starting a recording into a named file with a callback, plus the source-only int codes 0
 * and 1.
 */
package com.didi.sdk.audiorecorder.service;

import com.didi.sdk.audiorecorder.AudioCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RecordService extends AudioService {
    @Retention(RetentionPolicy.SOURCE)
    @interface ServiceCode {
        int CODE_0 = 0;
        int CODE_1 = 1;
    }

    void startToFile(String fileName, AudioCallback callback);
}
