// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of strings. */
public class string_tArray {
    private final String[] items;

    private string_tArray(String[] items) {
        this.items = items;
    }

    public String getitem(int index) {
        return items[index];
    }

    public static string_tArray frompointer(String[] items) {
        return new string_tArray(items == null ? new String[0] : items);
    }
}
