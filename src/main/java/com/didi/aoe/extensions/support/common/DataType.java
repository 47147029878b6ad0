package com.didi.aoe.extensions.support.common;

/**
 * The element types a model's tensors hold.
 */
public enum DataType {
    FLOAT32,
    UINT8
}
