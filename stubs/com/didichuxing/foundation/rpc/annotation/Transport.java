/* Stand-in for the foundation RPC library: the transport of the service's calls; the stand-in sends every call through OkHttp. Read by RpcClient's service proxy. */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Transport {
    Class<?> transporter();
}
