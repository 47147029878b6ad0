/* Stand-in for the foundation network library: a request or response body held in memory. */
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;

public class HttpBody implements Closeable {
    private final MimeType contentType;
    private final byte[] content;

    protected HttpBody(MimeType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content == null ? new byte[0] : content;
    }

    public static HttpBody newInstance(MimeType contentType, byte[] content) {
        return new HttpBody(contentType, content);
    }

    public MimeType getContentType() {
        return contentType;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    public byte[] getBytes() {
        return content;
    }

    public long getContentLength() {
        return content.length;
    }

    @Override
    public void close() {
    }
}
