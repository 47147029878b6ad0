package com.didi.map.element.card.base;

import com.didi.map.element.card.common.CardEventListener;

/**
 * A card's answers to the card manager: it can be expanded while it is visible, and collapsing it
 * dismisses it.
 */
public interface CardCallback extends CardEventListener {

    void onDismiss();

    boolean isCardVisible();

    @Override
    default boolean isExpandable() {
        return isCardVisible();
    }

    @Override
    default void onCollapse() {
        onDismiss();
    }
}
