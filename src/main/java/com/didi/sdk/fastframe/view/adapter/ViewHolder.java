/*
 * Inflates a row layout once, stores itself as that view's tag, and caches child views by id so
 * later lookups skip the view tree search.
 */
package com.didi.sdk.fastframe.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ViewHolder {

    private View convertView;
    private SparseArray<View> views = new SparseArray<>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() recovers this holder when the list hands the view back for reuse.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View view, ViewGroup parent, int layoutId) {
        if (view == null) {
            return new ViewHolder(context, parent, layoutId);
        } else {
            // The layoutId is not checked here, so the recycled view is taken to already hold that
            // layout.
            return (ViewHolder)view.getTag();
        }
    }

    View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    View getConvertView() {
        return convertView;
    }
}
