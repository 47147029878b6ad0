package com.didi.sdk.foundation.msg_audio_player;

/**
 * Receives the outcome of an audio download; all callbacks carry the same arguments. Audio found in
 * the cache arrives through onLoaded, a fresh download through onDownloaded (by default the same).
 */
public interface AudioLoadListener {
    void onLoaded(String url, String category, byte[] data,int type,String token);
    default void onError(String url, String category, byte[] data,int type,String token) {
    }

    default void onDownloaded(String url, String category, byte[] data, int type, String token) {
        onLoaded(url, category, data, type, token);
    }
}
