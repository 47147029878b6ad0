package com.didi.aoe.extensions.support.tensor.buffer;

import com.didi.aoe.extensions.support.common.DataType;

/**
 * The data of one tensor, of one element type.
 */
public abstract class TensorBuffer {
    public abstract DataType getDataType();
}
