package com.didi.safety.onesdk.listener;

/** Hears the recording start, fail, and the recorder's messages. */
public interface ResultListener {
    void onRecordStart();

    void onRecordError(Exception e);

    void onMessage(String message);
}
