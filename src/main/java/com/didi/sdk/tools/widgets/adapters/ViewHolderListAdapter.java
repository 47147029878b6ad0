/*
 * Adapter for list views that reuses rows through view holders. getView builds a holder via the
 * subclass's createViewHolder only when no recycled view is offered. It stores the holder as the
 * view's tag so a later recycle can fetch it back. It then binds the item at that position.
 */
package com.didi.sdk.tools.widgets.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderListAdapter<Data> extends BaseAdapter {
    protected List<Data> items;

    public void setItems(List<Data> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<Data> viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(position, parent);
        } else {
            // Works only for views this adapter returned, since each carries its holder as a tag.
            viewHolder = (BaseViewHolder<Data>) convertView.getTag();
        }
        viewHolder.bindData((Data) getItem(position));
        // Tagging on every call keeps recycled rows tied to their holder.
        viewHolder.itemView.setTag(viewHolder);
        return viewHolder.itemView;
    }

    public abstract BaseViewHolder<Data> createViewHolder(int position, ViewGroup parent);
}
