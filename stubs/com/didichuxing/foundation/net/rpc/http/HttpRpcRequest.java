/* Stand-in for the foundation RPC library: an HTTP request, handed on to OkHttp by HttpRpcClient. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRpcRequest implements RpcRequest {
    private final String url;
    private final HttpMethod method;
    private final HttpBody entity;
    private final Map<String, String> headers;
    private final Object tag;

    HttpRpcRequest(Builder b) {
        url = b.url;
        method = b.method;
        entity = b.entity;
        headers = new LinkedHashMap<>(b.headers);
        tag = b.tag;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public HttpBody getEntity() {
        return entity;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getTag() {
        return tag;
    }

    public static class Builder {
        private String url;
        private HttpMethod method = HttpMethod.GET;
        private HttpBody entity;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Object tag;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder setMethod(HttpMethod method, HttpBody entity) {
            this.method = method;
            this.entity = entity;
            return this;
        }

        public Builder get(String url) {
            return setUrl(url).setMethod(HttpMethod.GET, null);
        }

        public Builder post(String url, HttpBody entity) {
            return setUrl(url).setMethod(HttpMethod.POST, entity);
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder headers(Map<String, String> all) {
            if (all != null) {
                headers.putAll(all);
            }
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }
    }
}
