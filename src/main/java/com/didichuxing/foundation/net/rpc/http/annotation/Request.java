package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述一个RPC请求，应用在Service方法上。
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Request {

    /**
     * 请求路径
     *
     * @return 请求路径
     */
    String path() default "";

    /**
     * 请求头信息
     *
     * @return 请求头信息数组
     */
    String[] headers() default {};
}
