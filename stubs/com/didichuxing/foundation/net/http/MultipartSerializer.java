/* Stand-in for the foundation network library: writes parameters as a multipart/form-data body;
 * a File or byte[] value becomes a file part, anything else a text field. */
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.net.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class MultipartSerializer implements Serializer<Map<String, ?>> {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    @Override
    public HttpBody serialize(Map<String, ?> params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> e : params.entrySet()) {
            addPart(builder, e.getKey(), e.getValue());
        }
        MultipartBody body = builder.build();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return HttpBody.newInstance(MimeType.parse(body.contentType().toString()), buffer.readByteArray());
    }

    protected void addPart(MultipartBody.Builder builder, String name, Object value) {
        if (value instanceof File) {
            File file = (File) value;
            builder.addFormDataPart(name, file.getName(), RequestBody.create(OCTET_STREAM, file));
        } else if (value instanceof byte[]) {
            builder.addFormDataPart(name, name, RequestBody.create(OCTET_STREAM, (byte[]) value));
        } else if (value != null) {
            builder.addFormDataPart(name, String.valueOf(value));
        }
    }
}
