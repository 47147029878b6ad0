/*
 * Shows a voice message row: beyond the shared title, time and click handling, it wires a Speaker
 * widget to an AudioStateListener given through setPlayer, which may be null. On each bind it
 * syncs the speaker with AudioIdCache, where a key for this message's id and voice URL marks it as
 * playing.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.home.msg.HomeMsgHelper;
import com.didi.sdk.foundation.msg_audio_player.AudioIdCache;
import com.didi.sdk.foundation.msg_audio_player.AudioStateListener;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.view.widgets.Speaker;

public class AudioMsgHolder extends BaseMsgHolder {

    private Speaker speaker;

    protected AudioStateListener player;

    public AudioMsgHolder(View itemView) {
        super(itemView);
    }

    public void setPlayer(AudioStateListener player) {
        this.player = player;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs from inside the BaseMsgHolder constructor, so speaker must keep having no field
        // initializer or it would be reset to null right after.
        speaker = itemView.findViewById(R.id.speaker);
    }

    @Override
    public void bind(final HomeMsg msg, int position) {
        super.bind(msg, position);
        speaker.setSpeaker(new Speaker.PlayListener() {
            @Override
            public void onPlay() {
                if (player != null) {
                    player.onStart(msg.mMsgId, msg.mVoiceUrl, HomeMsgHelper.getMsgTypeCode(msg), msg.mStatisticsContent);
                }
            }

            @Override
            public void onStop() {
                if (player != null) {
                    player.onStart(msg.mMsgId, msg.mVoiceUrl);
                }
            }
        });

        String audioKey = AudioIdCache.getInstance().buildKey(msg.mMsgId, msg.mVoiceUrl);
        boolean playing = AudioIdCache.getInstance().hasKey(audioKey);

        // Recycled rows can carry the previous message's play state, so it is started or stopped
        // here to match the cache.
        if (playing) {
            if (!speaker.isPlaying()) {
                speaker.startPlay();
            }
        } else {
            if (speaker.isPlaying()) {
                speaker.stopPlay();
            }
        }
    }
}
