// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An opaque engine pointer: here the handle of a Java object the engine keeps. */
public class SWIGTYPE_p_void {
    final long swigCPtr;

    SWIGTYPE_p_void(long cPtr) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_void obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
