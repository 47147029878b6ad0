// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/** A C array of unsigned 64-bit link ids. */
public class ng_uint64Array {
    private final BigInteger[] items;

    private ng_uint64Array(BigInteger[] items) {
        this.items = items;
    }

    public BigInteger getitem(int index) {
        return items[index];
    }

    public static ng_uint64Array frompointer(BigInteger[] items) {
        return new ng_uint64Array(items == null ? new BigInteger[0] : items);
    }
}
