package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述一个GET请求。
 * <pre><code>
 * rpcService.get(callback);
 * </code></pre>
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Get {

    /**
     * 请求头信息
     *
     * @return 请求头信息
     */
    String[] value() default {};
}
