/* Stand-in for the foundation RPC library: the HTTP client, handed on to OkHttp. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcChannel;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpRpcClient implements RpcChannel<HttpRpcRequest, HttpRpcResponse> {
    private final OkHttpClient client;

    public HttpRpcClient(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder());
    }

    public HttpRpc newRpc(HttpRpcRequest request) {
        return new HttpRpc(client, request);
    }

    /** Sends a request without waiting for its answer. */
    public void submit(Object request) {
        newRpc((HttpRpcRequest) request).enqueue(null);
    }

    public static class Builder {
        private final OkHttpClient.Builder builder;

        Builder(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            return this;
        }

        public Builder setConnectTimeout(long millis) {
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder setReadTimeout(long millis) {
            builder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(builder.build());
        }
    }
}
