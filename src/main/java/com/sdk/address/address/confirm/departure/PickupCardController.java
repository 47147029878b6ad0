package com.sdk.address.address.confirm.departure;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.util.GeoUtils;
import com.sdk.address.R;

/**
 * The small card over the pickup map that tells how far the pickup is from the user, while the
 * page is in front. A paused page hides it and shows it again on resume.
 */
public class PickupCardController {

    private final MapView mapView;
    private final String pageId;
    private TextView cardView;
    private boolean showing = false;

    public PickupCardController(MapView mapView, String pageId) {
        this.mapView = mapView;
        this.pageId = pageId;
    }

    /** Shows the walking distance from me to the pickup, in whole metres. */
    public void show(LatLng me, LatLng pickup) {
        if (mapView == null || me == null || pickup == null) {
            return;
        }
        if (cardView == null) {
            cardView = new TextView(mapView.getContext());
            cardView.setTag(pageId);
            cardView.setBackgroundColor(Color.WHITE);
            cardView.setTextColor(Color.BLACK);
            cardView.setPadding(16, 8, 16, 8);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mapView.addView(cardView, lp);
        }
        int metres = (int) Math.round(GeoUtils.calculateDistance(me.longitude, me.latitude, pickup.longitude, pickup.latitude));
        cardView.setText(mapView.getContext().getString(R.string.departure_pickup_card_distance, metres));
        showing = true;
        cardView.setVisibility(android.view.View.VISIBLE);
    }

    public void hide() {
        showing = false;
        if (cardView != null) {
            cardView.setVisibility(android.view.View.GONE);
        }
    }

    public void pause() {
        if (cardView != null) {
            cardView.setVisibility(android.view.View.GONE);
        }
    }

    public void resume() {
        if (cardView != null && showing) {
            cardView.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void destroy() {
        if (cardView != null) {
            mapView.removeView(cardView);
            cardView = null;
        }
        showing = false;
    }
}
