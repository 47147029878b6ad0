// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of wide-character strings, each one an array of UTF-16 code units. */
public class ng_wcharArrayArray {
    private final int[][] items;

    private ng_wcharArrayArray(int[][] items) {
        this.items = items;
    }

    public int[] getitem(int index) {
        return items[index];
    }

    public static ng_wcharArrayArray frompointer(int[][] items) {
        return new ng_wcharArrayArray(items == null ? new int[0][] : items);
    }
}
