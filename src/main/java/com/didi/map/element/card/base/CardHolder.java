package com.didi.map.element.card.base;

import android.view.View;

import com.didi.map.element.card.common.CardItem;

/**
 * A card the manager holds: its item and the view the card's content goes in.
 */
public class CardHolder {

    private final CardItem item;
    private final View view;
    private boolean visible;

    public CardHolder(CardItem item, View view) {
        this.item = item;
        this.view = view;
    }

    public CardItem getItem() {
        return item;
    }

    public View getView() {
        return view;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
