/*
 * Adapter for the person-center list of CenterItem entries, where each entry's itemType field
 * decides its view type. getItemViewType reports that type, onCreateViewHolder turns it into a
 * holder, and onBindViewHolder passes the CenterItem at that position to the holder's bind.
 * setTools replaces the whole list and redraws it.
 */
package com.peltelin.driver.home.main.personcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.model.pojo.CenterItem;
import com.peltelin.driver.home.main.personcenter.holder.HeaderViewHolder;
import com.peltelin.driver.home.main.personcenter.holder.ToolViewHolder;

import java.util.ArrayList;

/**
 * Represents the adapter for person center items
 */
public class ToolGridAdapter extends RecyclerView.Adapter {

    /**
     * Owned list; setTools clears it and copies the given entries in.
     */
    private ArrayList<CenterItem> tools = new ArrayList<>();


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // Each holder made by createHeaderHolder is a ToolViewHolder subclass, so this cast
        // matches what onCreateViewHolder produces.
        bindTool((ToolViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    public void setTools(ArrayList<CenterItem> tools) {
        // Null is treated as an empty list, which leaves the list with no rows.
        if (tools == null) {
            tools = new ArrayList<>();
        }

        this.tools.clear();
        this.tools.addAll(tools);
        notifyDataSetChanged();
    }

    public ToolViewHolder createHeaderHolder(@NonNull ViewGroup parent, int viewType) {
        HeaderViewHolder viewHolder = null;
        // The viewType comes from getItemViewType, that is from the item's itemType. TYPE_HEADER
        // inflates the header layout, which HeaderViewHolder fills in.
        switch (viewType) {
            case CenterItem.TYPE_HEADER:
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hh_main_person_center_header_constraint_layout, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    public void bindTool(ToolViewHolder holder, int pos) {
        CenterItem item = tools.get(pos);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's itemType serves directly as its RecyclerView view type, so its value must
        // match a case in createHeaderHolder.
        return tools.get(position).itemType;
    }
}
