package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文件POST请求
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PostFile {

    /**
     * Content-Type:'application/octet-stream'，此处用来定制
     *
     * @return Content-Type字段值
     */
    String contentType() default "application/octet-stream";

    /**
     * 定制其他属性信息
     *
     * @return 属性数组
     */
    String[] headers() default {};
}
