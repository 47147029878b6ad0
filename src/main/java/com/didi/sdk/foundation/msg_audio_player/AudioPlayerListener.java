package com.didi.sdk.foundation.msg_audio_player;

/**
 * Hears a voice message that {@link AudioPlayerFacade} plays: its download failing, then its task
 * (by id) starting, playing through, being interrupted or failing.
 */
public interface AudioPlayerListener {
    void onDownloadFail();

    void onStart(int msgId);

    void onComplete(int msgId);

    void onInterrupt(int msgId);

    void onError(int msgId);

    /**
     * Returns true when the listener takes the audio itself, so that it is not played.
     */
    default boolean handleAudio(String url, String msgId, byte[] data, int priority, String extInfo) {
        return false;
    }
}
