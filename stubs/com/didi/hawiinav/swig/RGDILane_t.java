// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A lane item of the engine; the callers hand it to LaneInfo.from. */
public class RGDILane_t {
}
