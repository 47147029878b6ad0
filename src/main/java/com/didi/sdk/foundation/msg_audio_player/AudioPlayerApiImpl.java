/*
 * Implements AudioPlayerApi by downloading the audio with Download. The bytes then go to a new
 * AudioCacheManager through storeAudioChecked, which starts TTS playback. The success and error
 * callbacks do the same thing.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.AudioPlayerApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * 实现AudioPlayerApi接口，完成下载播放语音
 */
@ProcedureDeclaration(value = AudioPlayerApi.class)
public class AudioPlayerApiImpl implements AudioPlayerApi {

    @Override
    public void playAudio(final String listId, final int type, final String url,final String traceId) {
        Download player = new Download(new AudioLoadListener() {

            @Override
            public void onLoaded(String category, String url, byte[] data, int type,String traceId) {
                new AudioCacheManager().storeAudioChecked(data,url,category,type,traceId);
            }

            @Override
            public void onError(String category, String url, byte[] data, int type,String traceId) {
                new AudioCacheManager().storeAudioChecked(data,url,category,type,traceId);
            }
        });
        player.startDownLoad(listId, url, type, traceId);
    }
}
