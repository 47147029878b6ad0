// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A junction enlarge-map item of the engine; the callers hand it to EnlargeInfo.from. */
public class RGDIEnlargeMap_t {
}
