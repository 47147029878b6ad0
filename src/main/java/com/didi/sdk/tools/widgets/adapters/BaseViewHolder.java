/*
 * Holds one list row's view, calls initView once at construction to set it up, and fills it with
 * data on each bindData call.
 */
package com.didi.sdk.tools.widgets.adapters;

import android.view.View;

public abstract class BaseViewHolder<Data> {
    public View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindData(Data data);
}
