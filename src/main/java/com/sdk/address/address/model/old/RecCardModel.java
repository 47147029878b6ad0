package com.sdk.address.address.model.old;

import com.didi.map.element.card.common.CardItem;

/** The recommended-pickup card of a departure: whether it shows, and the card the map holds for it. */
public class RecCardModel {

    public boolean showCard;

    public CardItem cardData;
}
