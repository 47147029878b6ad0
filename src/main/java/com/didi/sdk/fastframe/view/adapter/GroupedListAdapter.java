package com.didi.sdk.fastframe.view.adapter;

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
    /**
     * Type count as first read by the list view; 0 until read.
     */
    private int viewTypeCount;
    protected Context context;
    protected List<T> items;

    public GroupedListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        collectItemTypes(items);
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Known layouts keep their type numbers; new layouts are numbered after them.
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
        // The adapter requires at least one type, even when the list is empty. The count is kept
        // once read, as the list view does not read it again.
        if (viewTypeCount == 0) {
            viewTypeCount = Math.max(itemTypes.size(), 1);
        }
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item's layout id must have been collected, or unboxing the missing entry throws.
        if (getEntry(position) == null) {
            return -1;
        }
        int type = itemTypes.get(getEntry(position).getLayoutId());
        return type < getViewTypeCount() ? type : IGNORE_ITEM_VIEW_TYPE;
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
        int count = this.itemTypes.size();
        for (Integer layoutId : itemLayoutIds) {
            if (this.itemTypes.indexOfKey(layoutId) < 0) {
                this.itemTypes.put(layoutId, count++);
            }
        }
    }
}
