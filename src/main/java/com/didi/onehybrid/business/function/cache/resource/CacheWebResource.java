package com.didi.onehybrid.business.function.cache.resource;

import com.didi.onehybrid.api.wrapper.IWebResourceResponse;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A resource held whole in memory, given to the web view as its response. The cache type, set
 * when a cache answers, is also its source.
 */
public class CacheWebResource implements ICacheWebResource, IWebResourceResponse {
    private String mimeType;
    private String encoding = "UTF-8";
    private byte[] body;
    private int statusCode = 200;
    private String statusMessage = "OK";
    private Map<String, String> headers = new HashMap<>();
    private String filePath;
    private int source;

    public void setMimeAndEncoding(String mimeType, String encoding) {
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    public void setStatus(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setData(byte[] data) {
        this.body = data;
    }

    public void setData(String text) {
        this.body = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public void setCacheType(int cacheType) {
        this.source = cacheType;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public InputStream getData() {
        return body == null ? null : new ByteArrayInputStream(body);
    }

    @Override
    public void setData(InputStream data) {
        try {
            body = data == null ? null : data.readAllBytes();
        } catch (IOException e) {
            body = null;
        }
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return headers;
    }

    @Override
    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.headers = responseHeaders;
    }

    @Override
    public String getReasonPhrase() {
        return statusMessage;
    }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        setStatus(statusCode, reasonPhrase);
    }
}
