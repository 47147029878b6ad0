/*
 * Supplies the default footer row for a load-more list, a text view plus a loading spinner that
 * switch between a loading look and a no-more look. The adapter builds the holder with
 * createFooterViewHolder, then calls showLoading or showNoMore on each bind. Both ignore holders
 * this class did not create. The strings are read from resources when a holder is built and kept
 * on this footer object, so every holder it made shares them.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLoadingView;
import com.didi.sdk.tools.widgets.KfTextView;

public class DefaultLoadMoreFooter implements LoadMoreFooter {
    /**
     * Filled from resources by the FooterViewHolder constructor, so both hold their text before
     * any holder can show it.
     */
    private String noMoreText = "";
    private String loadingText = "";

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public KfTextView textView;
        public RefreshLoadingView loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.refresh_header_tv);
            loadingView = itemView.findViewById(R.id.refresh_header_icon);

            noMoreText = itemView.getResources().getString(R.string.hh_msg_no_more);
            loadingText = itemView.getResources().getString(R.string.hh_msg_loading_now);
        }

        /**
         * Switches only between VISIBLE and INVISIBLE, so a hidden footer still keeps its row
         * height; a GONE view that is passed true becomes VISIBLE.
         */
        public void setContentVisible(boolean value) {
            if (itemView == null) {
                return;
            }

            if (itemView.getVisibility() != View.VISIBLE && value) {
                itemView.setVisibility(View.VISIBLE);
            } else if (itemView.getVisibility() == View.VISIBLE && !value) {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        public void showLoading(){
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            }
            textView.setText(loadingText);
        }

        public void hideLoading() {
            if (loadingView != null) {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
            }
            textView.setText(noMoreText);
        }
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_msg_default_loadmore_footer_new, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void showNoMore(RecyclerView.ViewHolder holder, boolean show) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.setContentVisible(show);
            if (show) {
                viewHolder.hideLoading();
            }
        }
    }

    @Override
    public void showLoading(RecyclerView.ViewHolder holder, boolean show) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.setContentVisible(show);
            if (show) {
                viewHolder.showLoading();
            }
        }
    }
}
