/*
 * RecyclerView adapter that shows each RpcPoi of a list in a CommonAddressItem and reports taps
 * through OnItemClickListener with the tapped position. The constructor keeps the list it is given
 * by reference, so it is shared with the caller until setData replaces it. setData, addData and
 * clearData change that list and send the matching RecyclerView notifications. There is only one
 * view type, so every row is built and bound the same way.
 */
package com.sdk.address.commmomaddress.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.commmomaddress.widget.CommonAddressItem;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private OnItemClickListener onItemClickListener;
    protected Context context;
    protected List<RpcPoi> items;

    private FragmentManager fragmentManager = null;
    private Fragment fragment = null;

    /**
     * A null list gives zero rows until setData is called.
     */
    public CommonAddressAdapter(@NonNull Fragment fragment, @NonNull Context context, ArrayList<RpcPoi> list) {
        this.fragment = fragment;
        this.context = context;
        this.fragmentManager = fragment.getFragmentManager();
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder layerHolder;
        if (i == VIEW_TYPE_ITEM) {
            layerHolder = new AddressViewHolder(new CommonAddressItem(context));
        } else {
            layerHolder = new AddressViewHolder(new CommonAddressItem(context));
        }
        return layerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof AddressViewHolder) {
            final CommonAddressItem itemView = (CommonAddressItem) viewHolder.itemView;
            // The listener is set again on every bind and captures the position bound at that
            // time, which is the value the callback receives.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            if (items != null) {
                // An out-of-range position skips setPoi, so the item view keeps whatever it was
                // last bound to.
                if (position >= 0 && position < items.size()) {
                    itemView.setPoi(items.get(position));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<RpcPoi> list) {
        // Null becomes a new empty list, so later addData and clearData calls have a list to work
        // on.
        this.items = list == null ? new ArrayList<RpcPoi>() : list;
        notifyDataSetChanged();
    }

    public void addData(List<RpcPoi> list) {
        this.items.addAll(list);
        // The new rows start where the old list ended. With 3 rows and 2 added, the size is 5, so
        // the range starts at 5 - 2 = 3 with a count of 2.
        notifyItemRangeInserted(this.items.size() - list.size(), list.size());
        notifyIfSizeEquals(list.size());
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * A total size equal to the added count means the list was empty before, for example 0 + 4
     * gives 4 == 4. In that case the whole list is refreshed as well.
     */
    private void notifyIfSizeEquals(int size) {
        int mSize = items == null ? 0 : items.size();
        if (mSize == size) {
            notifyDataSetChanged();
        }
    }

    public List<RpcPoi> getItems() {
        return items;
    }

    public RpcPoi getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        CommonAddressItem addressItem;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressItem = (CommonAddressItem) itemView;
        }
    }

}
