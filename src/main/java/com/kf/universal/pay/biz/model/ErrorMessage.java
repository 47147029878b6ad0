package com.kf.universal.pay.biz.model;

import android.view.View;

/** What a fail page shows: the message, its code and the button that acts on it. */
public class ErrorMessage {
    public int errorCode;
    public String message;
    public ButtonInfo confirmBtn;

    public class ButtonInfo {
        public final String text;
        public final View.OnClickListener listener;

        public ButtonInfo(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
