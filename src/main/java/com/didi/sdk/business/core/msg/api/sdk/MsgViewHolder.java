/*
 * Base RecyclerView holder for message rows. Subclasses must implement bind to fill the item view
 * from a HomeMsg and position, while bindExtras is an optional hook that does nothing by default.
 */
package com.didi.sdk.business.core.msg.api.sdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.HashMap;

public abstract class MsgViewHolder extends RecyclerView.ViewHolder {

    public MsgViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(HomeMsg msg, int position);
    
    public void bindExtras(HashMap<String, Object> extras) {
        
    }
    
}
