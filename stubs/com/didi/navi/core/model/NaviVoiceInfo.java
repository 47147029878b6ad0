/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

/** A voice prompt of the guidance: its text, prefix, priority and kinds, and the recorded voice if any. */
public class NaviVoiceInfo {
    public String prefix;
    public String text;
    public int priority;
    public int prefixKind;
    public int voiceKind;
    public int voiceSubKind;
    public int distanceKind;
    public long eventId;
    public byte[] voiceData;
    public int modifyMode;
    public long voiceDataOff;
    public long voiceDataLen;
    /** 1: play even when prompts are muted. */
    public int forcePlay;
}
