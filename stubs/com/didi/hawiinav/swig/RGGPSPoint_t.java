// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A GPS point matched to the route by the engine; the callers only pass it on. */
public class RGGPSPoint_t {
}
