// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An opaque pointer to a UTF-16 text buffer of the engine. */
public class SWIGTYPE_p_unsigned_short {
    final char[] text;

    public SWIGTYPE_p_unsigned_short(char[] text) {
        this.text = text;
    }

    /** The UTF-16 text the pointer refers to (what the SWIG typemap would copy out). */
    public char[] getText() {
        return text;
    }
}
