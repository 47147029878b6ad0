/*
 * Yes-or-no check applied to a single object of type T.
 */
package com.didi.aoe.biz.common.predicate;

public interface Predicate<T> {
    boolean test(T obj);
}
