/* Stand-in for the foundation RPC library: an HTTP response, read whole from OkHttp's. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.util.Map;

public class HttpRpcResponse implements RpcResponse {
    private final HttpRpcRequest request;
    private final int status;
    private final String reason;
    private final Map<String, String> headers;
    private final HttpBody entity;

    public HttpRpcResponse(HttpRpcRequest request, int status, String reason, Map<String, String> headers,
                           HttpBody entity) {
        this.request = request;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.entity = entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public HttpBody getEntity() {
        return entity;
    }
}
