/*
 * RecyclerView adapter that lists verification channels as rows with one shared checkbox state, so
 * at most one row shows as checked. setChannels copies the given list into the adapter's own list
 * and picks the row whose channel id matches the default. Every row's holder reads the shared
 * channels list and selectedPosition when it binds, and writes selectedPosition when tapped. A tap
 * redraws all rows and then reports the new position and its channel id to the registered
 * listener. Icons load through a Glide request manager created from the constructor's context.
 */
package com.kf.universal.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {
    
    private List<VerifyBean.ChannelBean> channels = new ArrayList<>();
    
    /**
     * Index into channels of the checked row; -1 means nothing is checked, which makes
     * getSelectedChannelId return 0 and leaves every checkbox unchecked.
     */
    private int selectedPosition = -1;
    
    private OnChannelSelectListener listener;
    
    /**
     * Glide.with(context) ties image requests to that context's lifecycle, so icon loads stop when
     * it is destroyed.
     */
    private RequestManager glide;
    
    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }
    
    public interface OnChannelSelectListener {
        void onChannelSelected(int position, int channelId);
    }
    
    public ChannelAdapter(Context context) {
        glide = Glide.with(context);
    }
    
    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced. If no
     * channel matches defaultChannel, selectedPosition keeps its earlier value, for example -1 on
     * first load, so no row is checked.
     */
    public void setChannels(List<VerifyBean.ChannelBean> channels, int defaultChannel) {
        if (channels == null) {
            return;
        }
        this.channels.clear();
        this.channels.addAll(channels);
        selectByChannelId(defaultChannel);
        notifyDataSetChanged();
    }
    
    /**
     * Only the first channel with a matching id is selected. Duplicate ids after it can never be
     * picked by this lookup.
     */
    private void selectByChannelId(int channelId) {
        int position = 0;
        for (VerifyBean.ChannelBean channelBean : channels) {
            if (channelBean.channelID == channelId) {
                selectedPosition = position;
                break;
            }
            position++;
        }
    }
    
    /**
     * Walks the list to selectedPosition and returns that row's id. For ids [3, 7] with
     * selectedPosition 1 it returns 7. For -1, or for a position past the end, the loop finds
     * nothing and 0 is returned.
     */
    public int getSelectedChannelId() {
        int selected = 0;
        int position = 0;
        for (VerifyBean.ChannelBean channelBean : channels) {
            if (position == selectedPosition) {
                selected = channelBean.channelID;
                break;
            }
            position++;
        }
        return selected;
    }
    
    /**
     * Full refresh so the previously checked row redraws as unchecked.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auth_verify_list_item, parent, false);
        return new ChannelViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            viewHolder.bind(position);
        }
    }
    
    @Override
    public int getItemCount() {
        return channels.size();
    }
    
    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        private ImageView iconView;
        private TextView nameView;
        private ImageView checkBox;
        
        public ChannelViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
        }
        
        public void bind(int position) {
            // Reads the adapter's live list, so it must match what getItemCount reported at bind
            // time.
            VerifyBean.ChannelBean bean = channels.get(position);
            nameView.setText(bean.channelName);
            glide.load(bean.icon).into(iconView);
            // The checkbox icon comes only from comparing this row to the shared selectedPosition.
            // Changing that field therefore needs a rebind to show.
            checkBox.setImageResource(position == selectedPosition ? R.drawable.auth_btn_check_select :
                                              R.drawable.auth_btn_check_unselect);
        }
        
        @Override
        public void onClick(View v) {
            // Tapping the row that is already checked does nothing, so the listener is not called
            // again for the same choice.
            if (selectedPosition == getAdapterPosition()) {
                return;
            }
            selectedPosition = getAdapterPosition();
            // Rebinds every row: the new row turns checked and the old one unchecked, which a
            // single-item notify would not do.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChannelSelected(selectedPosition, getSelectedChannelId());
            }
        }
    }
}
