/* Stand-in for the foundation service loader library: marks a provider (or a provider interface);
 * value names the interface that it serves. Registration is in META-INF/services. */
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?> value() default Object.class;
}
