// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGLostVoice_t}. */
public class RGLostVoice_tArray {
    private final RGLostVoice_t[] items;

    private RGLostVoice_tArray(RGLostVoice_t[] items) {
        this.items = items;
    }

    public RGLostVoice_t getitem(int index) {
        return items[index];
    }

    public static RGLostVoice_tArray frompointer(RGLostVoice_t[] items) {
        return new RGLostVoice_tArray(items == null ? new RGLostVoice_t[0] : items);
    }
}
