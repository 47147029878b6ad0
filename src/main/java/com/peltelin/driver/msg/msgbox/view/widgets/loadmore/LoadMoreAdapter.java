package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore.OnLoadMoreListener;

/**
 * A list adapter that asks for the next page when its last row scrolls into view, while more may
 * follow and no page is loading.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnLoadMoreListener listener;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreAdapter(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setDataSource(OnLoadMoreListener dataSource) {
        this.listener = dataSource;
    }

    /** More pages may follow again. */
    public void reload() {
        setLoadingMore(true);
    }

    public void showLoading() {
        loading = true;
    }

    /** Whether more pages may follow; either way no page is loading any more. */
    public void setLoadingMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.loading = false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy <= 0 || loading || !hasMore || listener == null
                        || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }
}
