/* Stand-in for the foundation gson module: reads a JSON body into the callback's type with Gson. */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.codec.Deserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class GsonDeserializer<T> implements Deserializer<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T deserialize(InputStream in) throws IOException {
        String json = new StringDeserializer().deserialize(in);
        if (type == String.class) {
            return (T) json;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
