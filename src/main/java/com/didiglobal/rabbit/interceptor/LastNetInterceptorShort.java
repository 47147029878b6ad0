package com.didiglobal.rabbit.interceptor;

import com.didiglobal.rabbit.util.RLog;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Last network interceptor on the short (HTTP) connection: logs the request as it leaves, with its route. */
public class LastNetInterceptorShort implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Connection connection = chain.connection();
        RLog.i("Rabbit", "short " + request.method() + " " + request.url()
                + (connection == null ? "" : " via " + connection.route().socketAddress() + " " + connection.protocol()));
        return chain.proceed(request);
    }
}
