package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.ErrorMessage;

/** A fail page: the error's message and, when it has one, a button that acts on it. */
public class UniversalFailStateView extends LinearLayout {
    private final TextView messageView;
    private final TextView buttonView;

    public UniversalFailStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        addView(messageView);
        addView(buttonView);
    }

    public void setupView(ErrorMessage message) {
        messageView.setText(message.message);
        if (message.confirmBtn == null) {
            buttonView.setVisibility(View.GONE);
            return;
        }
        buttonView.setVisibility(View.VISIBLE);
        buttonView.setText(message.confirmBtn.text);
        buttonView.setOnClickListener(message.confirmBtn.listener);
    }
}
