/*
 * Wraps the adapter Gson would otherwise choose for each type, so that a value which fails to
 * deserialize becomes null instead of aborting the whole parse. Writing goes straight to that
 * adapter. On a read failure, the wrapper consumes what is left of the failing value from the
 * reader, so the enclosing object or array can carry on with its next field or element.
 */
package com.didichuxing.kop.utils.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SafeTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> com.google.gson.TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory when it looks up the adapter, so the wrapper never
        // ends up wrapping itself.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);

        com.google.gson.TypeAdapter<T> adapter = new com.google.gson.TypeAdapter<T>() {

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    return (T) delegate.read(in);
                } catch (Throwable e) {
                    // After a failed read the reader may still sit on the bad value. Skipping it
                    // keeps the next read aligned with the following field or element.
                    skipValue(in);
                }
                // Reached only after a failure; the failing value is read as null.
                return null;
            }

            // Skips at most one token, and for arrays and objects recurses on every element
            // so the whole container is consumed.
            private void skipValue(JsonReader reader) throws IOException {
                // When hasNext is false the reader is at the end of a container or document, and
                // nothing is consumed.
                if (reader.hasNext()) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        reader.nextString();
                    } else if (token == JsonToken.BEGIN_ARRAY) {
                        // The whole array is consumed, recursing into nested values, so its
                        // closing bracket is read here.
                        reader.beginArray();
                        while (reader.hasNext()) {
                            skipValue(reader);
                        }
                        reader.endArray();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            skipValue(reader);
                        }
                        reader.endObject();
                    } else if (token == JsonToken.END_ARRAY) {
                        reader.endArray();
                    } else if (token == JsonToken.END_OBJECT) {
                        reader.endObject();
                    } else if (token == JsonToken.NUMBER) {
                        // Numbers are read as strings, so a value of any size or format is
                        // consumed without numeric conversion.
                        reader.nextString();
                    } else if (token == JsonToken.BOOLEAN) {
                        reader.nextBoolean();
                    } else if (token == JsonToken.NAME) {
                        // A field name is always followed by its value, so both are skipped
                        // together.
                        reader.nextName();
                        skipValue(reader);
                    } else if (token == JsonToken.NULL) {
                        reader.nextNull();
                    }
                }
            }
        };
        return adapter;
    }
}
