// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of bytes. */
public class ng_charArray {
    private final byte[] items;

    private ng_charArray(byte[] items) {
        this.items = items;
    }

    public byte getitem(int index) {
        return items[index];
    }

    public static ng_charArray frompointer(byte[] items) {
        return new ng_charArray(items == null ? new byte[0] : items);
    }
}
