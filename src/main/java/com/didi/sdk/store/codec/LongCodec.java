package com.didi.sdk.store.codec;

import java.nio.ByteBuffer;

/**
 * A long as its 8 bytes, high byte first.
 */
public final class LongCodec {

    private LongCodec() {
    }

    public static byte[] toBytes(long value) {
        return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
    }
}
