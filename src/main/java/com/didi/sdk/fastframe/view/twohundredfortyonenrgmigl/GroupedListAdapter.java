package com.didi.sdk.fastframe.view.twohundredfortyonenrgmigl;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter whose view types are derived from the layout ids of its items.
 */
public abstract class GroupedListAdapter<T extends GroupedItem> extends BaseAdapter {

    /**
     * Maps a layout id to a view type from 0 to the number of distinct layouts minus 1.
     */
    protected SparseArray<Integer> itemTypes = new SparseArray<>();
    /**
     * Holder of the row most recently built; findView reads from it only while bindView runs.
     */
    private ViewHolder holder;
    protected Context context;
    protected List<T> items;

    public GroupedListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        collectItemTypes(items);
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Types are renumbered on every new list, so a layout's type number may change between
        // lists.
        this.itemTypes.clear();
        collectItemTypes(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T entry = getEntry(position);
        holder = ViewHolder.get(context, convertView, parent, entry.getLayoutId());
        bindView(getEntry(position), position);
        return holder.getConvertView();
    }

    public abstract void bindView(T item, int position);

    @Override
    public int getViewTypeCount() {
        // The adapter requires at least one type, even when the list is empty.
        return Math.max(itemTypes.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item's layout id must have been collected, or unboxing the missing entry throws.
        return getEntry(position) == null ? -1 : itemTypes.get(getEntry(position).getLayoutId());
    }

    public T getEntry(int position) {
        return items == null ? null : items.get(position);
    }

    protected View findView(int id) {
        return holder == null ? null : holder.findView(id);
    }

    private void collectItemTypes(List<T> items) {
        if (items == null) {
            return;
        }
        Set<Integer> itemLayoutIds = new HashSet<>();
        for (T item : items) {
            itemLayoutIds.add(item.getLayoutId());
        }

        // Numbers come from HashSet order, so they are distinct but not in list order; three
        // layouts give 0, 1 and 2.
        int count = 0;
        for (Integer layoutId : itemLayoutIds) {
            this.itemTypes.put(layoutId, count++);
        }
    }
}
