package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;

/**
 * A text bubble on the trip map: shown as a card of the map router it is given, with the text
 * between braces highlighted; a tap tells the listener.
 */
public class BubbleView extends TextView {

    public interface Listener {
        void showBubble();
    }

    private static final int HIGHLIGHT = Color.parseColor("#FF9A3D");

    private completeRecognize.Callback callback;
    private Listener listener;

    public BubbleView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#E6222222"));
        setTextColor(Color.WHITE);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.showBubble();
            }
        });
    }

    public void setCallback(completeRecognize.Callback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the text, putting the bubble on the map router the first time.
     */
    public void showText(String text, boolean isSelfShowBubble) {
        setText(TextUtil.applyEnclosedInBracketsTxtHighLightStyle(text, HIGHLIGHT));
        if (getParent() == null && callback instanceof MapRouterContract.CardHost) {
            ((MapRouterContract.CardHost) callback).addCardView(this);
        }
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
