/*
 * AudioCacheManager fires this when a TTS task finishes, fails, pauses or stops.
 */
package com.didi.sdk.foundation.msg_audio_player;

public interface UpdateListener {
    void onUpdate();
}
