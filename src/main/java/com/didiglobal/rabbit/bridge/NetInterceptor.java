package com.didiglobal.rabbit.bridge;

import okhttp3.Interceptor;

/** An interceptor that works at the network level; Rabbit adds these itself. */
public interface NetInterceptor extends Interceptor {
}
