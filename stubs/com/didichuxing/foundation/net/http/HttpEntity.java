/* Stand-in for the foundation network library: a request entity, a body of a given type. */
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

public class HttpEntity extends HttpBody {
    private HttpEntity(MimeType contentType, byte[] content) {
        super(contentType, content);
    }

    public static HttpEntity create(MimeType contentType, byte[] content) {
        return new HttpEntity(contentType, content);
    }
}
