package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 零散的头信息，应用在Service方法上。
 * 以数组配置在本注解的value上。
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {

    /**
     * 头信息数组
     *
     * @return 头信息数组
     */
    String[] value() default {};

}
