package com.didi.sdk.foundation.msg_audio_player;

/**
 * Receives the outcome of an audio download; both callbacks carry the same arguments.
 */
public interface AudioLoadListener {
    void onLoaded(String url, String category, byte[] data,int type,String token);
    void onError(String url, String category, byte[] data,int type,String token);
}
