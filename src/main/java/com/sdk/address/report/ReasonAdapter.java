/*
 * Backs a list of reason strings for an AdapterView, one text row per string, reusing recycled
 * rows through a holder kept in each row's tag. Row backgrounds depend on position: a first-item
 * drawable for the top row, a last-item drawable for the bottom row, and plain white between.
 */
package com.sdk.address.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {

    private Context context;
    private List<String> reasons;

    public ReasonAdapter(Context context, List<String> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.poi_one_address_report_item, null);
            holder.reasonView = view.findViewById(R.id.reason);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.reasonView.setText(reasons.get(position));
        int res;
        // The first-row check runs before the last-row check, so a one-item list gets the
        // first-item background; with three reasons, rows 0, 1 and 2 get first, white and last.
        if (position == 0) {
            res = R.drawable.list_first_item;
        } else if (position == reasons.size() - 1) {
            res = R.drawable.list_last_item;
        } else {
            res = R.color.white;
        }
        holder.reasonView.setBackgroundResource(res);
        return view;
    }

    private static class ViewHolder {
        TextView reasonView;
    }
}
