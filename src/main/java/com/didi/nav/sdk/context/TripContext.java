package com.didi.nav.sdk.context;

/**
 * What the host screen tells a trip about itself: the map margins that the order pages keep
 * clear (in pixels) when they frame the route.
 */
public interface TripContext {

    int getPlayOrderMapBottomMargin();

    int getPlayOrderMapLeftMargin();

    int getPlayOrderMapRightMargin();
}
