/*
 * Wraps a subclass's data rows and adds one footer row at the end, which a LoadMoreFooter draws as
 * loading or no-more. getItemCount stores the row count in totalCount, and getItemViewType,
 * onBindViewHolder and setFooterVisible use it to find the footer, so they rely on getItemCount
 * running first, as RecyclerView does. A scroll listener added on attach calls OnLoadMoreListener
 * when scrolling stops with the last row in view, unless load-more is off or the state is no-more.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreAdapter <T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * View type kept for the footer; a data row given this type by getDataItemViewType would be
     * built as a footer in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 9999;

    private int totalCount;
    private LoadMoreFooter footer;
    private LoadMoreScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;

    private static final int STATE_NO_MORE = 1;
    private static final int STATE_NORMAL = 2;

    /**
     * Only setFooterNormal and setFooterNoMore change this; the normal state makes the footer show
     * loading.
     */
    private int footerState = STATE_NORMAL;
    private boolean loadMoreEnabled = true;
    private boolean footerVisible = true;

    /**
     * A null footer falls back to DefaultLoadMoreFooter, so footer is never null after this.
     */
    public LoadMoreAdapter(LoadMoreFooter loadMoreFooter) {
        footer = loadMoreFooter;
        if (footer == null) {
            footer = new DefaultLoadMoreFooter();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER){
            return footer.createFooterViewHolder(parent, viewType);
        }
        return createDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 5 data items totalCount is 6, so position 5 binds the footer and positions 0 to 4
        // go to bindDataViewHolder.
        if (loadMoreEnabled && position == totalCount - 1){
            if(footerState == STATE_NO_MORE){
                footer.showNoMore(holder, footerVisible);
            } else {
                footer.showLoading(holder, footerVisible);
            }
        } else {
            bindDataViewHolder((T) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gets no footer row, so it reports 0 rows.
        if (loadMoreEnabled && getDataCount() > 0){
            totalCount = getDataCount() + 1;
        } else {
            totalCount = getDataCount();
        }

        return totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (loadMoreEnabled && totalCount > 0 && position == totalCount - 1){
            return TYPE_FOOTER;
        }

        return getDataItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachScrollListener(recyclerView);
    }

    // 在 attach 时绑定滑动事件
    private void attachScrollListener(RecyclerView recyclerView){
        if (recyclerView == null) {
            return;
        }
        // 防止重复添加listener
        if (scrollListener == null) {
            scrollListener = new LoadMoreScrollListener();
        }
        // Removing before adding keeps a single registration if the adapter is attached to the
        // same RecyclerView again.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setFooterNormal(){
        footerState = STATE_NORMAL;
    }

    public void setFooterNoMore() {
        footerState = STATE_NO_MORE;
    }

    public boolean isLoadMoreAllowed() {
        return loadMoreEnabled && footerState != STATE_NO_MORE;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setFooterVisible(boolean visible){
        // Returns early when nothing changes; otherwise it rebinds the footer row so the footer
        // applies the new visibility, and it ignores any exception from the notify call.
        if (footerVisible == visible){
            return;
        }

        footerVisible = visible;
        if (loadMoreEnabled && totalCount > 0){
            try {
                notifyItemChanged(totalCount - 1);
            } catch (Exception ignore) {}
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    public abstract int getDataCount();
    public abstract int getDataItemViewType(int position);
    public abstract T createDataViewHolder(ViewGroup parent, int viewType);
    public abstract void bindDataViewHolder(T holder, int position);

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs only when scrolling settles; if the last row, which is the footer, is in view,
            // the footer is made visible and then the listener is asked to load.
            if (loadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE && isLoadMoreAllowed()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int total = recyclerView.getAdapter().getItemCount(); // 最后一个 position = total - 1
                int lastCompletePosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();

                if (lastCompletePosition == total - 1 && childCount > 0) {
                    // 滑动到最底部
                    setFooterVisible(true);
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
