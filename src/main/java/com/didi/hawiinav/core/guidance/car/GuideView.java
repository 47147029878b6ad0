package com.didi.hawiinav.core.guidance.car;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.didi.hawiinav.bubble.ElectronicEye;

import java.util.List;

/** What shows CarRouteGuidance's items on screen: junction maps, street views, cameras and the route text. */
public interface GuideView {
    /** A picture junction map: its background and the arrow over it (null when not loaded). */
    void showEnlarge(Bitmap background, Bitmap arrow);

    void setEnlargeUrl(String url);

    void setAnimate(boolean animate);

    void hideEnlargeMap();

    void clearEnlargeMap();

    /** The destination's street view shows (active) or not. */
    void onIconToggle(boolean active, Drawable drawable);

    void hideStreetView();

    /** The boarding point's street view. */
    void onLabelIcon(String url, Drawable drawable);

    void onReroute();

    /** A camera left the route ahead. */
    void onCameraEvent(ElectronicEye camera);

    /** Cameras newly on the route ahead. */
    void onCameraList(List<ElectronicEye> cameras);

    void showRouteText(String text);
}
