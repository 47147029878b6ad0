package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

/**
 * What a trip page hangs on the map router: a header, cards over the map and a bottom bar; and
 * the session a router provider creates.
 */
public interface MapRouterContract {

    interface CardHost {
        void setHeaderView(View view);

        void addCardView(View view);

        /** Puts the view in the bottom slot and returns the container that holds it. */
        View setBottomView(View view);
    }

    interface RouterSession extends completeRecognize.Session {
    }
}
