/* Stand-in for the foundation io library: reads a body as UTF-8 text. */
package com.didichuxing.foundation.io;

import com.didichuxing.foundation.codec.Deserializer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringDeserializer implements Deserializer<String> {
    @Override
    public String deserialize(InputStream in) throws IOException {
        return new String(ByteStreams.readBytes(in), StandardCharsets.UTF_8);
    }
}
