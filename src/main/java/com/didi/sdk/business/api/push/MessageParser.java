package com.didi.sdk.business.api.push;

import java.io.IOException;

/** Reads the pushed messages of one type from their bytes and handles them. */
public interface MessageParser<T> {
    int getMsgType();

    T parse(byte[] data) throws IOException;

    void onMessage(T message);
}
