/* Stand-in for the foundation service loader library: declares a provider of the interface given as
 * value, optionally under a name. Registration is in META-INF/services. */
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProcedureDeclaration {
    Class<?> value() default Object.class;

    String name() default "";
}
