/*
 * Turns one input of type T into a result of type P.
 */
package com.didi.aoe.biz.common.function;

public interface Function<T, P> {
    P apply(T input);
}
