package com.didi.sdk.tools.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link BaseRecyclerAdapter}: finds its views once, then binds each item it is given.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    protected View mItemView;

    private boolean viewsFound;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    /** Looks up the row's views; called once, before the first bind (after the subclass is built). */
    protected void findViews(View itemView) {
    }

    public abstract void bind(T itemData, int position);

    public void setItemEnabled(boolean enabled) {
        mItemView.setEnabled(enabled);
    }

    final void bindItem(T itemData, int position) {
        if (!viewsFound) {
            viewsFound = true;
            findViews(mItemView);
        }
        bind(itemData, position);
    }
}
