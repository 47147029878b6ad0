/*
 * Inflates the message center card layout and makes the whole card a tap target that opens
 * MsgBoxActivity from the view's own context.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

public class MsgCardCenterView extends BaseLayout {

    public MsgCardCenterView(Context context) {
        super(context);
    }

    public MsgCardCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCardCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_layout_card_msg_center;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The listener is attached after the parent's setup and goes on the root layout itself, so
        // a tap anywhere on the card opens the message box.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MsgBoxActivity.class));
            }
        });
    }
}
