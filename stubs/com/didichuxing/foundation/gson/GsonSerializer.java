/* Stand-in for the foundation gson module: writes the parameters as a JSON body with Gson. */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class GsonSerializer implements Serializer<Object> {
    private static final Gson GSON = new Gson();

    @Override
    public HttpBody serialize(Object value) {
        return HttpBody.newInstance(MimeType.JSON, GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
