package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The trip map view a page adds to its layout; it follows the page's lifecycle and hands out its
 * router.
 */
public abstract class MapRouterView extends FrameLayout {

    protected MapRouterView(Context context) {
        super(context);
    }

    public abstract MapRouterApi.MapRouter getPresenter();

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
