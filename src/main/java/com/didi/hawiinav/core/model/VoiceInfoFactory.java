package com.didi.hawiinav.core.model;

import com.didi.navi.core.model.NaviVoiceInfo;

/** Builds a voice prompt from what the engine's voice callback hands over. */
public final class VoiceInfoFactory {

    private VoiceInfoFactory() {
    }

    public static NaviVoiceInfo create(String prefix, String text, int priority, int prefixKind, int voiceKind,
            int voiceSubKind, int distanceKind, long eventId, byte[] voiceData, int modifyMode,
            long voiceDataOff, long voiceDataLen) {
        NaviVoiceInfo info = new NaviVoiceInfo();
        info.prefix = prefix;
        info.text = text;
        info.priority = priority;
        info.prefixKind = prefixKind;
        info.voiceKind = voiceKind;
        info.voiceSubKind = voiceSubKind;
        info.distanceKind = distanceKind;
        info.eventId = eventId;
        info.voiceData = voiceData;
        info.modifyMode = modifyMode;
        info.voiceDataOff = voiceDataOff;
        info.voiceDataLen = voiceDataLen;
        return info;
    }
}
