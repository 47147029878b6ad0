// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A temporary voice prompt handed to the engine; the callers only pass it on. */
public class RGTemporaryVoice_t {
}
