package com.didi.map.element.card.base;

import android.view.View;

/** The page's answer to its cards: a card asks for fresh data, or one of its views was clicked. */
public interface CardListener {

    void onRefresh();

    void onClick(View childView);
}
