package com.didi.map.element.card;

import android.content.Context;

/**
 * What a card is shown with: the page context, the card's trip info, the page ids for tracking
 * and the data provider of the station card.
 */
public class CardParam {
    public Context context;
    public CardInfo cardInfo;
    public String entrancePageId;
    public String scene;
    public CardDataProvider dataProvider;
}
