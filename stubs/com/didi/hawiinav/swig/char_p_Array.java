// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of strings. */
public class char_p_Array {
    private final String[] items;

    private char_p_Array(String[] items) {
        this.items = items;
    }

    public String getitem(int index) {
        return items[index];
    }

    public static char_p_Array frompointer(SWIGTYPE_p_p_char pointer) {
        return new char_p_Array(pointer == null ? new String[0] : pointer.values);
    }
}
