/*
 * Binds a voice message card: title, read marker, push time, and a Speaker widget that starts a
 * download of the message's voice URL when played. Bytes flow from Download through
 * VoiceDataListener into an AudioCacheManager. The manager's update callback makes the enclosing
 * RecyclerView's adapter redraw. A per-message key in AudioIdCache decides whether the speaker
 * shows its unread dot. initViews must run before bind, because bind uses the players and views it
 * creates.
 */
package com.peltelin.driver.msg_new.mediaholder;

import android.view.View;

import com.didi.sdk.business.core.msg.api.sdk.ICardFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.helper.MsgHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.msg_audio_player.AnnounceStore;
import com.didi.sdk.foundation.msg_audio_player.AudioCacheManager;
import com.didi.sdk.foundation.msg_audio_player.AudioIdCache;
import com.didi.sdk.foundation.msg_audio_player.AudioLoadListener;
import com.didi.sdk.foundation.msg_audio_player.Download;
import com.didi.sdk.foundation.msg_audio_player.UpdateListener;
import com.didi.sdk.tools.utils.DateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg_new.holder.BaseMsgViewHolder;
import com.peltelin.driver.msg.msgbox.view.widgets.Speaker;

public class VoiceMsgViewHolder extends BaseMsgViewHolder {

    protected KfTextView titleView;
    protected KfTextView timeView;
    /**
     * Holds the audio bytes handed over by VoiceDataListener; created once per holder in
     * initViews.
     */
    private AudioCacheManager audioPlayer;

    /**
     * Fetches voice data and reports each result to voiceDataListener.
     */
    private Download voicePlayer;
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
        // The null checks keep one Download and one AudioCacheManager per holder, even if
        // initViews runs more than once.
        if (voicePlayer == null) {
            voiceDataListener = new VoiceDataListener();
            voicePlayer = new Download(voiceDataListener);
        }
        if (audioPlayer == null) {
            audioPlayer = new AudioCacheManager();
            updateListener = new AdapterUpdateListener();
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
        // A new listener is set on every bind, so the callbacks capture the message now shown in
        // this reused row.
        speaker.setSpeaker(new Speaker.PlayListener() {
            @Override
            public void onPlay() {
                // Play starts a download keyed by message id and voice URL, with a priority from
                // MsgHelper. The bytes arrive later in VoiceDataListener.
                voicePlayer.startDownLoad(msg.mMsgId, msg.mVoiceUrl, MsgHelper.getPriority(msg), msg.mStatisticsContent);
            }

            @Override
            public void onReady() {
                // On ready, the URL is marked ready in AnnounceStore and the cached audio for this
                // message and URL is discarded.
                AnnounceStore.getInstance().setReady(msg.mVoiceUrl);
                audioPlayer.discardAudio(msg.mMsgId, msg.mVoiceUrl);
            }
        });

        // The key combines message id and voice URL. If AudioIdCache holds it, the unread dot is
        // hidden; if not, the dot is shown. The isUnreadDotShown checks skip show or hide when the
        // dot is already in that state.
        String msgId = AudioIdCache.getInstance().buildKey(msg.mMsgId, msg.mVoiceUrl);
        if (!AudioIdCache.getInstance().hasKey(msgId)) {//未播放过
            if (!speaker.isUnreadDotShown()) {
                speaker.showUnreadDot();
            }
        } else {
            if (speaker.isUnreadDotShown()) {
                speaker.hideUnreadDot();
            }
        }
    }

    /**
     * Same rule as the text-image card: times at or below zero hide the label, and seconds are
     * scaled to milliseconds before formatting.
     */
    private void bindTime(long pushTimeInSeconds) {
        if (pushTimeInSeconds > 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.format(pushTimeInSeconds * 1000, "MM月dd日 HH:mm"));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the whole list rather than just this row, since it calls notifyDataSetChanged on the
     * parent's adapter. If the item's parent is not a RecyclerView, or the list has no adapter,
     * nothing happens.
     */
    private class AdapterUpdateListener implements UpdateListener {

        @Override
        public void onUpdate() {
            RecyclerView list = itemView.getParent() instanceof RecyclerView ? (RecyclerView) itemView.getParent() : null;
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Both callbacks store the data the same way, so audio arriving through either onLoaded or
     * onDownloaded ends up in audioPlayer.
     */
    private class VoiceDataListener implements AudioLoadListener {

        @Override
        public void onLoaded(String voiceUrl, String msgId, byte[] data, int type, String statisticsContent) {
            audioPlayer.storeAudio(data, msgId, voiceUrl, type, statisticsContent);
        }

        @Override
        public void onDownloaded(String voiceUrl, String msgId, byte[] data, int type, String statisticsContent) {
            audioPlayer.storeAudio(data, msgId, voiceUrl, type, statisticsContent);
        }

    }

}
