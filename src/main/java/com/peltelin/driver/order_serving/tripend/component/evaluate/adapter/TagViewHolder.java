/*
 * Holds the tag text view, looked up once in the item layout, which TagAdapter styles and attaches
 * click handlers to.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class TagViewHolder extends RecyclerView.ViewHolder {

    public KfTextView tagText;

    public TagViewHolder(View itemView) {
        super(itemView);
        tagText = itemView.findViewById(R.id.tv_tag_item);
    }
}
