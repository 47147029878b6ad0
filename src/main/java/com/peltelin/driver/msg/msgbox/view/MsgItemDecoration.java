package com.peltelin.driver.msg.msgbox.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The line between two messages of the list.
 */
public class MsgItemDecoration extends DividerItemDecoration {

    public MsgItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
