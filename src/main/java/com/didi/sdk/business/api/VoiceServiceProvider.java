package com.didi.sdk.business.api;

import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Plays a voice message given by its URL: the app's {@link AudioPlayerApi}, found through the
 * service loader, downloads it and queues it with the TTS player at the given priority.
 */
public final class VoiceServiceProvider {

    private static final VoiceServiceProvider INSTANCE = new VoiceServiceProvider();

    private VoiceServiceProvider() {
    }

    public static VoiceServiceProvider getInstance() {
        return INSTANCE;
    }

    /** Nothing plays without a URL or without a registered player. */
    public void playVoice(String url, int priority, String msgId, String statistics) {
        AudioPlayerApi player = ServiceLoaders.load(AudioPlayerApi.class).get();
        if (player == null || TextUtil.isEmpty(url)) {
            return;
        }
        player.playAudio(msgId, priority, url, statistics);
    }
}
