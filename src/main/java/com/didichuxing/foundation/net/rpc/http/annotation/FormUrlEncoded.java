package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述WEB表单请求
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FormUrlEncoded {

    /**
     * 设定ContentType
     *
     * @return ContentType
     */
    String contentType() default "application/x-www-form-urlencoded";

    /**
     * 设定Header信息
     *
     * @return Header信息
     */
    String[] headers() default {};

}
