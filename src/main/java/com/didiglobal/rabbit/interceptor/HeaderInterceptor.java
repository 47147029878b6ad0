package com.didiglobal.rabbit.interceptor;

import com.didiglobal.rabbit.Rabbit;
import com.didiglobal.rabbit.bridge.RabbitConfig;
import com.didiglobal.rabbit.bridge.RabbitInitConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the host bridge's common headers to each request that leaves, unless the request sets them itself. */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RabbitConfig config = Rabbit.INSTANCE.getConfig();
        if (config instanceof RabbitInitConfig) {
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> e : ((RabbitInitConfig) config).getBridge().getHeaders().entrySet()) {
                if (request.header(e.getKey()) == null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
