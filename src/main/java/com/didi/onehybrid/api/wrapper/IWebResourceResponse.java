package com.didi.onehybrid.api.wrapper;

import java.io.InputStream;
import java.util.Map;

/** A response handed to a web view instead of loading the resource. */
public interface IWebResourceResponse {
    String getMimeType();

    void setMimeType(String mimeType);

    String getEncoding();

    void setEncoding(String encoding);

    InputStream getData();

    void setData(InputStream data);

    Map<String, String> getResponseHeaders();

    void setResponseHeaders(Map<String, String> responseHeaders);

    int getStatusCode();

    String getReasonPhrase();

    void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase);
}
