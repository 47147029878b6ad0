/*
 * Runtime annotation on a class that lists the numeric message ids it handles and its push
 * channel, defaulting to no ids and TENCENT_PUSH.
 */
package com.didi.sdk.messagecenter.annotation;

import com.didi.sdk.push.manager.DPushType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PushRegistration {
    int[] ids() default {};

    DPushType pushType() default DPushType.TENCENT_PUSH;
}
