package com.sdk.address.address.model.old;

import android.content.Context;

import com.didi.map.element.card.common.CardItem;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

/**
 * Builds the recommended-pickup card for a departure: it shows when the last lookup around the
 * pin recommended pickup points.
 */
public final class RecCardModelFactory {

    static final String CARD_KEY = "departure_rec_type";

    private RecCardModelFactory() {
    }

    public static RecCardModel create(Context context, DepartureAddress address) {
        RecCardModel model = new RecCardModel();
        model.showCard = address != null && address.getAddress() != null
                && !DepartureManager.getInstance().getRecommendPois().isEmpty();
        if (model.showCard) {
            model.cardData = new CardItem(CARD_KEY, null);
        }
        return model;
    }
}
