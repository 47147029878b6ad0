/* Stand-in for the foundation io library: reads a body as bytes. */
package com.didichuxing.foundation.io;

import com.didichuxing.foundation.codec.Deserializer;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayDeserializer implements Deserializer<byte[]> {
    @Override
    public byte[] deserialize(InputStream in) throws IOException {
        return ByteStreams.readBytes(in);
    }
}
