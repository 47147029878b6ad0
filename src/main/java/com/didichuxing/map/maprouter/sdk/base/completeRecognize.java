package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

/**
 * The map router's session and callback contracts. A session is the trip map a page shows; the
 * callback is the router that map widgets (bubbles) work with.
 */
public final class completeRecognize {

    private completeRecognize() {
    }

    public interface Session {
        View getView();

        MapRouterApi.MapRouter getPresenter();
    }

    public interface Callback {
    }
}
