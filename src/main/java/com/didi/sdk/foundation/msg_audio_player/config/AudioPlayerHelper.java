/*
 * Has no members, and its private constructor stops instances being made from outside it.
 */
package com.didi.sdk.foundation.msg_audio_player.config;

public final class AudioPlayerHelper {

    private AudioPlayerHelper() {

    }

}
