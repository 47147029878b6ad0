// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An opaque pointer to an array of C strings of the engine. */
public class SWIGTYPE_p_p_char {
    final String[] values;

    public SWIGTYPE_p_p_char(String[] values) {
        this.values = values;
    }
}
