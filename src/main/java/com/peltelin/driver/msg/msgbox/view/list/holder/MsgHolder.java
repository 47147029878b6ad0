/*
 * Generic RecyclerView row holder whose subclasses fill their views from one model item of type T.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MsgHolder<T> extends RecyclerView.ViewHolder {

    public MsgHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T model, int position);

}
