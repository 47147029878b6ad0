// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGStarVoiceInfo_t {
    private byte[] pVoiceData;
    private long voiceDataLen;
    private long voiceDataOff;
    private RGVoiceModifyModeEnum voiceModifyMode;

    public void setPVoiceData(byte[] value) {
        pVoiceData = value;
    }

    public byte[] getPVoiceData() {
        return pVoiceData;
    }

    public void setVoiceDataLen(long value) {
        voiceDataLen = value;
    }

    public long getVoiceDataLen() {
        return voiceDataLen;
    }

    public void setVoiceDataOff(long value) {
        voiceDataOff = value;
    }

    public long getVoiceDataOff() {
        return voiceDataOff;
    }

    public void setVoiceModifyMode(RGVoiceModifyModeEnum value) {
        voiceModifyMode = value;
    }

    public RGVoiceModifyModeEnum getVoiceModifyMode() {
        return voiceModifyMode;
    }
}
