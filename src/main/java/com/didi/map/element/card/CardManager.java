package com.didi.map.element.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.map.element.card.base.CardHolder;
import com.didi.map.element.card.base.CardListener;
import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.card.station.StationCardController;
import com.didi.map.element.card.common.CardEventListener;
import com.didi.map.element.card.common.CardItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cards over the map of a page, by key. A page first gives its context (with); a card added
 * without one gets no holder. When a card becomes visible, every other visible card whose
 * priority is not higher collapses, so one card shows at a time by rank.
 */
public class CardManager {

    private static final CardManager INSTANCE = new CardManager();

    private final Map<String, CardHolder> cards = new LinkedHashMap<>();
    private Context context;
    private CardListener cardListener;
    private StationCardController stationCardController;
    private Context stationCardContext;

    public static CardManager getInstance() {
        return INSTANCE;
    }

    public CardManager with(Context context) {
        this.context = context;
        return this;
    }

    /** Holds the card under its title, replacing one held before; null without a context. */
    public CardHolder addCard(CardItem item) {
        if (item == null || item.getTitle() == null || context == null) {
            return null;
        }
        CardHolder holder = new CardHolder(item, new FrameLayout(context));
        cards.put(item.getTitle(), holder);
        return holder;
    }

    /** The page hears its cards' refresh requests and clicks. */
    public void setCardListener(CardListener listener) {
        this.cardListener = listener;
    }

    /** Holds the recommended-pickup card under its title; a click on it goes to the card listener. */
    public CardHolder addCard(CardItem item, CardInfo info) {
        if (item == null || item.getTitle() == null || context == null) {
            return null;
        }
        DepartureRecCardView view = new DepartureRecCardView(context, item.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardListener != null) {
                    cardListener.onClick(v);
                }
            }
        });
        CardHolder holder = new CardHolder(item, view);
        cards.put(item.getTitle(), holder);
        return holder;
    }

    /** The station card of the given page, made anew when another page asks. */
    public StationCardController getStationCardController(Context context) {
        if (stationCardController == null || stationCardContext != context) {
            stationCardController = new StationCardController(context);
            stationCardContext = context;
        }
        return stationCardController;
    }

    public CardHolder getCard(String key) {
        return cards.get(key);
    }

    public void removeCard(String key) {
        cards.remove(key);
    }

    public void setCardVisible(String key, boolean visible) {
        CardHolder holder = cards.get(key);
        if (holder == null) {
            return;
        }
        holder.setVisible(visible);
        if (!visible) {
            return;
        }
        int priority = holder.getItem().getPriority();
        for (CardHolder other : cards.values()) {
            if (other == holder || !other.isVisible() || other.getItem().getPriority() > priority) {
                continue;
            }
            other.setVisible(false);
            CardEventListener listener = other.getItem().getListener();
            if (listener != null) {
                listener.onCollapse();
            }
        }
    }
}
