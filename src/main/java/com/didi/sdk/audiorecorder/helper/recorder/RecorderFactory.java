/*
 * Builds a new DefaultPcmRecorder on each call. The callback argument is not used.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

class RecorderFactory {

    PcmRecorder createRecorder(AudioCallback callback){
        return new DefaultPcmRecorder();
    }
}
