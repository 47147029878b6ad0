/*
 * Callbacks for playback start, with or without type and token.
 */
package com.didi.sdk.foundation.msg_audio_player;

public interface AudioStateListener {
    void onStart(String category, String url);

    void onStart(String category, String url,int type,String token);
}
