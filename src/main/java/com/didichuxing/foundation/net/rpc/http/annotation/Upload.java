package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述一个文件上传请求。
 *
 * <pre><code>
 * rpcService.upload(file, callback);
 * </code></pre>
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Upload {

    /**
     * Content-Type:'application/octet-stream'
     *
     * @return Content-Type字段值
     */
    String contentType() default "application/octet-stream";

    /**
     * 其他属性信息
     *
     * @return 头信息数组
     */
    String[] headers() default {};
}
