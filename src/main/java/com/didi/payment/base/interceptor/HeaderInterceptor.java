package com.didi.payment.base.interceptor;

import android.text.TextUtils;

import com.kf.universal.base.utils.ParamsUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the pay session's token header to every pay server request. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = ParamsUtil.getParam(null, "token");
        if (!TextUtils.isEmpty(token) && !"null".equals(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
