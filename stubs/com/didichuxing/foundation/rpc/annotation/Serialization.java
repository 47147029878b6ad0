/* Stand-in for the foundation RPC library: the serializer class that writes the request body. Read by RpcClient's service proxy. */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Serialization {
    Class<?> value();
}
