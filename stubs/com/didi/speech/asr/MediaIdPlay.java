/* Stand-in for the in-house speech SDK (errors, logging, prompt sounds, audio reading and voice-activity detection), an outside library that no registry serves. */
package com.didi.speech.asr;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays a prompt sound (a raw resource id) and calls back when it is over; -1 plays nothing and calls back at once. */
public final class MediaIdPlay {

    private MediaIdPlay() {
    }

    public static void playCallBack(Context context, int soundId, final PlayCallback callback) {
        MediaPlayer player = soundId == -1 ? null : MediaPlayer.create(context, soundId);
        if (player == null) {
            if (callback != null) {
                callback.completion();
            }
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (callback != null) {
                    callback.completion();
                }
            }
        });
        player.start();
    }
}
