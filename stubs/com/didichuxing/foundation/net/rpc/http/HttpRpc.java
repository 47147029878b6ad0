/* Stand-in for the foundation RPC library: one HTTP call, run now (execute) or on OkHttp's
 * dispatcher (enqueue). */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.rpc.RpcCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRpc {
    /** The callback of {@link #enqueue}: the response on success, the request on failure. */
    @SuppressWarnings("rawtypes")
    public interface Callback extends RpcCallback.Callback {
    }

    private final HttpRpcRequest request;
    private final Call call;

    HttpRpc(okhttp3.OkHttpClient client, HttpRpcRequest request) {
        this.request = request;
        Request.Builder builder = new Request.Builder().url(request.getUrl()).tag(request.getTag());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        HttpBody entity = request.getEntity();
        RequestBody body = null;
        if (entity != null) {
            MimeType type = entity.getContentType();
            body = RequestBody.create(type == null ? null : type.toMediaType(), entity.getBytes());
        } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(request.getMethod().name())) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.getMethod().name(), body);
        this.call = client.newCall(builder.build());
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public HttpRpcResponse execute() throws IOException {
        return toResponse(call.execute());
    }

    public void enqueue(final RpcCallback.Callback<HttpRpcRequest, HttpRpcResponse> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                HttpRpcResponse result;
                try {
                    result = toResponse(response);
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    private HttpRpcResponse toResponse(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            MediaType type = body == null ? null : body.contentType();
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            return new HttpRpcResponse(request, response.code(), response.message(), headers,
                    HttpBody.newInstance(type == null ? null : MimeType.parse(type.toString()), bytes));
        }
    }
}
