// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An enlarge-map download item of the engine; the callers hand it to DownloadEnlargeMap.from. */
public class RGBIDownloadEnlargeMap_t {
}
