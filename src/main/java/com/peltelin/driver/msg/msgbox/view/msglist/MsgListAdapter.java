/*
 * Displays a list of HomeMsg items in a RecyclerView, giving each message one of four row layouts.
 * getItemViewType maps a message to a view type, createMsgHolder inflates the matching layout and
 * holder, and bindHolder hands the message and its position to that holder. The adapter owns its
 * message list and replaces it wholesale through setMessages.
 */
package com.peltelin.driver.msg.msgbox.view.msglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore.OnLoadMoreListener;
import com.didi.sdk.foundation.msg_audio_player.AudioStateListener;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.view.list.holder.AudioMsgHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.BaseMsgHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.ContentMsgHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.H5MsgHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.ImageTextMsgHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.MsgHolder;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends LoadMoreAdapter {
    /**
     * These internal view type codes come from getItemViewType and are switched on in
     * createMsgHolder; they are separate from the message's own mShowType values.
     */
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_SPEAKER = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private static final int VIEW_TYPE_NOTICE = 3;

    /**
     * Positions index straight into this list, so item count, view type and binding all read the
     * same entries.
     */
    private final List<HomeMsg> messages = new ArrayList<>();
    private AudioStateListener audioStateListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on holders coming from createMsgHolder, whose BaseMsgHolder types are
        // MsgHolder instances.
        this.bindHolder((MsgHolder<HomeMsg>) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createMsgHolder(parent, viewType);
    }

    MsgListAdapter(OnLoadMoreListener listener) {
        super(listener);
    }

    /**
     * The caller's elements are copied into the adapter's own list, so later edits to msgs don't
     * show until setMessages runs again; null leaves the list empty.
     */
    void setMessages(List<HomeMsg> msgs) {
        this.messages.clear();
        if (msgs != null) {
            this.messages.addAll(msgs);
        }

        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call get the listener, because it is handed to
     * AudioMsgHolder once, at creation.
     */
    void setAudioPlayer(AudioStateListener audioStateListener) {
        this.audioStateListener = audioStateListener;
    }

    public MsgHolder<HomeMsg> createMsgHolder(@NonNull ViewGroup parent, int viewType) {
        BaseMsgHolder holder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_SPEAKER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_main_msgbox_list_item_speaker, parent, false);
                AudioMsgHolder speakerHolder = new AudioMsgHolder(itemView);
                holder = speakerHolder;
                speakerHolder.setPlayer(audioStateListener);
                break;
            case VIEW_TYPE_IMAGE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_main_msgbox_list_item_image, parent, false);
                holder = new ImageTextMsgHolder(itemView);
                break;
            case VIEW_TYPE_NOTICE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_main_msgbox_list_item_service_notice, parent, false);
                holder = new H5MsgHolder(itemView);
                break;
            case VIEW_TYPE_TEXT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_main_msgbox_list_item_text, parent, false);
                holder = new ContentMsgHolder(itemView);
                break;
            default:
                break;
        }

        return holder;
    }

    public void bindHolder(MsgHolder<HomeMsg> holder, int position) {
        holder.bind(messages.get(position), position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Example: mMsgType 2 with mMsgSubType 5 gives the notice type even when mShowType is 2,
     * because the notice check runs before the switch; otherwise mShowType 2 gives speaker, 3
     * image, and anything else text, as does a null entry.
     */
    @Override
    public int getItemViewType(int position) {
        HomeMsg msg = messages.get(position);
        if (msg == null) {
            return VIEW_TYPE_TEXT;
        }

        // 服务通知
        if (msg.mMsgType == 2 && msg.mMsgSubType == 5){
            return VIEW_TYPE_NOTICE;
        }

        // 展示类型: 2 语音, 3 图片, 其余为文本
        switch (msg.mShowType) {
            case 2:
                return VIEW_TYPE_SPEAKER;
            case 3:
                return VIEW_TYPE_IMAGE;
            case 0:
            case 1:
            default:
                return VIEW_TYPE_TEXT;
        }
    }
}
