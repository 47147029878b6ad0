/*
 * Single shared entry point for message audio. playLocal hands a request to the Download helper,
 * and both load callbacks pass the same five values on to the cache manager's cacheAudio. register
 * gives one listener to both helpers and returns the facade for chaining. The instance is created
 * on the first getInstance call.
 */
package com.didi.sdk.foundation.msg_audio_player;

public final class AudioPlayerFacade implements AudioLoadListener {

    private static AudioPlayerFacade instance;

    /**
     * Download receives this facade, which implements AudioLoadListener, when it is constructed.
     */
    private final Download voicePlayer = new Download(this);
    private final AudioCacheManager audioCache = new AudioCacheManager();

    private AudioPlayerFacade() {

    }

    public static AudioPlayerFacade getInstance() {
        if (instance == null) {
            instance = new AudioPlayerFacade();
        }

        return instance;
    }

    public AudioPlayerFacade register(AudioPlayerListener playListener) {
        voicePlayer.setPlayVoiceListener(playListener);
        audioCache.setPlayListener(playListener);
        return this;
    }

    public void playLocal(String url, String path, int playId, String playPath) {
        voicePlayer.startDownLoad(url, path, playId, playPath);
    }

    @Override
    public void onLoaded(String url, String path, byte[] bytes, int playId, String playPath) {
        audioCache.cacheAudio(path, bytes, url, playId, playPath);
    }

    @Override
    public void onDownloaded(String url, String path, byte[] bytes, int playId, String playPath) {
        audioCache.cacheAudio(path, bytes, url, playId, playPath);
    }
}
