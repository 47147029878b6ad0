// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** Callback through which the engine asks the host for toggles; subclasses answer. */
public class ApolloCallBack {
    protected final long swigCPtr = swig_hawiinav_didi.register(this);

    protected static long getCPtr(ApolloCallBack obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public ApolloToggle getToggle(byte[] toggle) {
        return null;
    }
}
