package com.didiglobal.rabbit.bridge;

import java.util.List;

import okhttp3.Interceptor;

/** Hands Rabbit the app's global interceptors: the normal ones and the signing ones. */
public interface InterceptorProvider {

    List<Interceptor> getNormalInterceptors();

    List<Interceptor> getSignInterceptors();
}
