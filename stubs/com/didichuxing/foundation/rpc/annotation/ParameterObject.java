/* Stand-in for the foundation RPC library: a request parameter under the given name; with no name, a map or object whose fields are all parameters. Read by RpcClient's service proxy. */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParameterObject {
    String value() default "";
}
