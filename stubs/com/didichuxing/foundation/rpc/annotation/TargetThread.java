/* Stand-in for the foundation RPC library: the thread that the annotated callback is called on. Read by RpcClient's service proxy. */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface TargetThread {
    ThreadType value() default ThreadType.MAIN;
}
