package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * Downloads a voice message and keeps it for playing; the app's implementation is found through
 * the service loader.
 */
@ServiceInterface
public interface AudioPlayerApi {

    void playAudio(String listId, int type, String url, String traceId);
}
