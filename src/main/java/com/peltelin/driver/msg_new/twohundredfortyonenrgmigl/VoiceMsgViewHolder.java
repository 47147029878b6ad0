package com.peltelin.driver.msg_new.twohundredfortyonenrgmigl;

import android.view.View;

import com.didi.sdk.business.core.msg.api.twohundredfortyonegpkjjra.ICardFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.helper.MsgHelper;
import com.didi.sdk.foundation.msg_audio_player.AudioDownloadListener;
import com.didi.sdk.foundation.msg_audio_player.AudioDownloader;
import com.didi.sdk.foundation.msg_audio_player.AudioIdCache;
import com.didi.sdk.foundation.msg_audio_player.AudioStateManager;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.msg_audio_player.OnAudioUpdateListener;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg_new.holder.BaseMsgViewHolder;
import com.peltelin.driver.msg.msgbox.view.widgets.Speaker;

/**
 * List item for a voice message: a speaker downloads the audio on play and shows an unread dot
 * until it is played.
 */
public class VoiceMsgViewHolder extends BaseMsgViewHolder {

    protected KfTextView titleView;
    protected KfTextView timeView;
    private MsgAudioPlayer audioPlayer;

    private AudioDownloader voicePlayer;
    private VoiceDataListener voiceDataListener;
    private Speaker speaker;
    private AdapterUpdateListener updateListener;

    public VoiceMsgViewHolder(View itemView, ICardFactory.ViewHolderCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initViews() {
        titleView = (KfTextView) rootView.findViewById(R.id.tv_titlebar_title);
        timeView = (KfTextView) rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        // The downloader and player are created once per holder. The null checks keep them from
        // being rebuilt if initViews runs again.
        if (voicePlayer == null) {
            voiceDataListener = new VoiceDataListener();
            voicePlayer = new AudioDownloader(voiceDataListener);
        }
        if (audioPlayer == null) {
            audioPlayer = new MsgAudioPlayer();
            updateListener = new AdapterUpdateListener();
            // Player updates refresh the whole bound adapter so other items' speaker states also
            // redraw.
            audioPlayer.setUpdateListener(updateListener);
        }
        speaker = rootView.findViewById(R.id.speaker);
        super.initViews();
    }

    @Override
    public void bind(final HomeMsg msg, int position) {
        super.bind(msg, position);

        // 有标题则显示标题
        if (!TextUtil.isEmpty((CharSequence) msg.mTitle)) {
            this.titleView.setText(msg.mTitle);
            this.titleView.setVisibility(View.VISIBLE);
            readStatusView.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        bindTime(msg.mPushTimeInSeconds);
        // A new listener is set on each bind, so a recycled holder plays the message it was last
        // bound to.
        speaker.setSpeaker(new Speaker.PlayListener() {
            @Override
            public void onPlay() {
                // Download completion goes to VoiceDataListener, which hands the bytes to
                // audioPlayer.
                voicePlayer.startDownLoad(msg.mMsgId, msg.mVoiceUrl, MsgHelper.getVoiceType(msg), msg.mStatisticsContent);
            }

            @Override
            public void onReady() {
                // Marks this URL ready and discards the player's copy for this message.
                AudioStateManager.getInstance().setReady(msg.mVoiceUrl);
                audioPlayer.discardAudio(msg.mMsgId, msg.mVoiceUrl);
            }
        });

        // The played state is keyed by both message id and voice URL, so a new URL for the same id
        // counts as not played.
        String msgId = AudioIdCache.getInstance().buildKey(msg.mMsgId, msg.mVoiceUrl);
        if (AudioIdCache.getInstance().isNotPlayed(msgId)) {//未播放过
            // The dot is toggled only when its state differs, which avoids redundant view updates.
            if (!speaker.isUnreadDotShown()) {
                speaker.showUnreadDot();
            }
        } else {
            if (speaker.isUnreadDotShown()) {
                speaker.hideUnreadDot();
            }
        }
    }

    private void bindTime(long pushTimeInSeconds) {
        if (pushTimeInSeconds > 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.format(pushTimeInSeconds * 1000, "MM月dd日 HH:mm"));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private class AdapterUpdateListener implements OnAudioUpdateListener {

        @Override
        public void onUpdate() {
            // The adapter is null while the holder is detached, so nothing is notified then.
            if (getBindingAdapter() != null) {
                getBindingAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Cached and fresh downloads are stored the same way.
     */
    private class VoiceDataListener implements AudioDownloadListener {

        @Override
        public void onLoaded(String msgId, String voiceUrl, byte[] data, int type, String statisticsContent) {
            audioPlayer.storeAudio(data, voiceUrl, msgId, type, statisticsContent);
        }

        @Override
        public void onLoadedFromCache(String msgId, String voiceUrl, byte[] data, int type, String statisticsContent) {
            audioPlayer.storeAudio(data, voiceUrl, msgId, type, statisticsContent);
        }

    }

}
