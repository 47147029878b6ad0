package com.sdk.address.fastframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.address.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of the address pages: one row layout, a current query to highlight, and a
 * bindItem hook that fills the row being drawn (findItemView looks views up in it).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;
    protected String mQuery;
    protected boolean mIsSearch;
    protected int mHighlightColor;
    private View mCurrentItem;

    public BaseListAdapter(Context context, List<T> items, String query, boolean isSearch) {
        mContext = context;
        mItems = items == null ? new ArrayList<T>() : items;
        mQuery = query;
        mIsSearch = isSearch;
        mHighlightColor = context.getResources().getColor(R.color.poi_one_address_city_tab_text_selected_color);
    }

    public abstract void bindItem(T itemData, int pos, String highlightText);

    /** The row layout; the city row unless a list says otherwise. */
    protected int getItemLayoutId() {
        return R.layout.poi_one_address_search_list_item;
    }

    public void setData(ArrayList<T> items, String query) {
        mItems = items == null ? new ArrayList<T>() : items;
        mQuery = query;
        notifyDataSetChanged();
    }

    public T getDataItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    protected View findItemView(int id) {
        return mCurrentItem == null ? null : mCurrentItem.findViewById(id);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        }
        mCurrentItem = convertView;
        bindItem(mItems.get(position), position, mQuery);
        mCurrentItem = null;
        return convertView;
    }
}
