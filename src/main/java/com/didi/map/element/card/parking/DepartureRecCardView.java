package com.didi.map.element.card.parking;

import android.content.Context;
import android.widget.FrameLayout;

/** The card of recommended pickup points; its top title names the card in tracking. */
public class DepartureRecCardView extends FrameLayout {

    private final String topTitle;

    public DepartureRecCardView(Context context, String topTitle) {
        super(context);
        this.topTitle = topTitle;
    }

    public String getTopTitle() {
        return topTitle;
    }
}
