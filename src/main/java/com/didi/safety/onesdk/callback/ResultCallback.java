/*
 * Receives coded byte results through onResult and a CompleteResult through onComplete.
 */
package com.didi.safety.onesdk.callback;

import com.didi.safety.onesdk.CompleteResult;

public interface ResultCallback {
    void onResult(DataResult byteFrameResult);

    void onComplete(CompleteResult completeResult);

    class DataResult {

        /**
         * Holds -2 unless the producer assigns another code.
         */
        public int code = -2;

        public String message;

        public byte[] data;
    }
}
