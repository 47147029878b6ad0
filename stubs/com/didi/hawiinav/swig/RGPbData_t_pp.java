// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An out-parameter that the engine points at a parsed response. */
public class RGPbData_t_pp {
    RGPbData_t value;

    public RGPbData_t_pp cast() {
        return this;
    }

    public RGPbData_t value() {
        return value;
    }
}
