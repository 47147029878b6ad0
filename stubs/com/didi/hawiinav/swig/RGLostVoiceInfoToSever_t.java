// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGLostVoiceInfoToSever_t {
    private java.math.BigInteger route_id;
    private int voiceNums;
    private RGLostVoice_t[] voices;

    public void setRoute_id(java.math.BigInteger value) {
        route_id = value;
    }

    public java.math.BigInteger getRoute_id() {
        return route_id;
    }

    public void setVoiceNums(int value) {
        voiceNums = value;
    }

    public int getVoiceNums() {
        return voiceNums;
    }

    public void setVoices(RGLostVoice_t[] value) {
        voices = value;
    }

    public RGLostVoice_t[] getVoices() {
        return voices;
    }
}
