package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Writes the parameters as multipart/form-data with the fixed boundary that the services'
 * ContentType headers name; an ImagePart becomes a JPEG file part.
 */
public class MultipartSerializer extends com.didichuxing.foundation.net.http.MultipartSerializer {
    public static final String BOUNDARY = "a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK";
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    @Override
    public HttpBody serialize(Map<String, ?> params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder(BOUNDARY).setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> e : params.entrySet()) {
            addPart(builder, e.getKey(), e.getValue());
        }
        MultipartBody body = builder.build();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return HttpBody.newInstance(MimeType.parse(body.contentType().toString()), buffer.readByteArray());
    }

    @Override
    protected void addPart(MultipartBody.Builder builder, String name, Object value) {
        if (value instanceof ImagePart) {
            ImagePart image = (ImagePart) value;
            builder.addFormDataPart(name, image.fileName, RequestBody.create(JPEG, image.data));
        } else {
            super.addPart(builder, name, value);
        }
    }

    /** An image sent as a file part. */
    public static class ImagePart {
        public final String fileName;
        public final byte[] data;

        public ImagePart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }
}
