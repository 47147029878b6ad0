/*
 * Declares the operations that a destination screen gives its controller. They cover map refresh
 * and clearing, camera moves, the card, loading and tip states, bubbles, the title and how the
 * start, drop-off and destination points are drawn.
 */
package com.didi.sdk.map.common.destination;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.BaseListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.LocationInfo;
import com.sdk.poibase.model.RpcPoi;

public interface DestinationView {

    void refreshMap();

    void moveMapTo(Padding mode, LatLng center);

    void showTip(String desc);

    void hideCard();

    boolean isCardShowing();

    void showLoading(boolean show);

    void showCard(boolean show);

    void clearMap();

    <T extends BaseBubble> T findBubble(Class<T> clazz, String tag);

    /**
     * Puts all marker placement options into one call. bubbleOffsetY is a boxed Float, so
     * implementations may receive null.
     */
    void showDestinationMarker(LatLng latLng, String title, Padding anchor,
                               boolean isMoveMap, boolean isShowBubble, boolean isAnim, Float bubbleOffsetY);

    void updateStartPoint(RpcPoi startPoint);

    void showStartPoint(RpcPoi startPoint);

    void updatePoi(RpcPoi rpcPoi, String srcTag);

    void showDropoffInfo(LocationInfo dropoffInfo);

    void hideBubble(BaseListener listener);

    void showBubble(BaseListener listener);

    void setTitle(String title);
}
