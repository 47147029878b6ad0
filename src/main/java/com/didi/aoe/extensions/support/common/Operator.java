package com.didi.aoe.extensions.support.common;

/**
 * One processing step of a model's input or output: takes a value and gives the processed value.
 */
public interface Operator<T> {
    T apply(T input);
}
