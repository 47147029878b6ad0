/* Stand-in for the foundation RPC library: the interceptors that every call of the service goes through. Read by RpcClient's service proxy. */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interceptor {
    Class<? extends okhttp3.Interceptor>[] value();
}
