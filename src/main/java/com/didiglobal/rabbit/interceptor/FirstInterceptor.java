package com.didiglobal.rabbit.interceptor;

import com.didiglobal.rabbit.Rabbit;
import com.didiglobal.rabbit.bridge.EngineConfig;
import com.didiglobal.rabbit.bridge.RabbitConfig;
import com.didiglobal.rabbit.bridge.RabbitInitConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

/** First of every Rabbit client's application chain: the call takes the host's engine timeouts. */
public class FirstInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        RabbitConfig config = Rabbit.INSTANCE.getConfig();
        EngineConfig engine = config instanceof RabbitInitConfig ? ((RabbitInitConfig) config).getEngineConfig() : null;
        if (engine != null) {
            if (engine.connectTimeoutMillis > 0) {
                chain = chain.withConnectTimeout(engine.connectTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (engine.readTimeoutMillis > 0) {
                chain = chain.withReadTimeout(engine.readTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (engine.writeTimeoutMillis > 0) {
                chain = chain.withWriteTimeout(engine.writeTimeoutMillis, TimeUnit.MILLISECONDS);
            }
        }
        return chain.proceed(chain.request());
    }
}
