package com.weltetor.speechdetect.vaddetect;

import com.weltetor.speechdetect.vad.VadInputStream;

/**
 * Both callbacks are called from the detector thread, not from the caller's thread.
 */
public interface VadCallbacks {
    /**
     * 发生错误时回调
     */
    interface ErrorCallback {
        /**
         * @param code 发生错误时的错误码
         */
        void onError(int code, String desc);
    }

    /**
     * 检测到语音时回调
     */
    interface DataCallback {
        /**
         * 在VAD线程中执行.
         *
         * @param data   数据
         * @param length 数据长度
         * @param status 语音状态
         */
        void onData(byte[] data, int length, VadInputStream.SpeechStatus status);
    }
}
