/*
 * Defines how a load-more adapter builds its footer row and switches it between the all-loaded and
 * loading looks; each show flag says whether the row is visible.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface LoadMoreFooter {
    /**
     * 创建 Footer ViewHolder
     */
    RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType);

    /**
     * 数据全部加载
     */
    void showNoMore(RecyclerView.ViewHolder holder, boolean show);

    /**
     * 加载中
     */
    void showLoading(RecyclerView.ViewHolder holder, boolean show);
}
