/*
 * Adds a clickable marker to the map whose image is a bitmap rendered from a view the caller
 * supplies. The nested Builder gathers position, z-index, anchor, view and listener; build() wraps
 * it, and createMarker() reads it to add the marker and route its clicks to the listener. When
 * rendering yields no bitmap, the failure is logged and the marker is still added.
 */
package com.didi.sdk.foundation.map.xmaprouter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DMarker;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.common.utils.LogUtil;
import com.didi.sdk.foundation.map.xmaprouter.utils.BitmapUtils;

public class CommonMarker {

    private static final String TAG = "CommonMarkerView";

    private final Builder builder;

    public CommonMarker(Builder builder) {
        this.builder = builder;
    }

    public MapMarker createMarker() {
        // Only the builder, context and map are checked; context is not used further in this
        // method, but its absence still yields null.
        if (builder == null || builder.context == null || builder.map == null) {
            return null;
        }

        // When rendering yields no bitmap, the view's current width and height are logged and the
        // method carries on, passing the null bitmap to BitmapDescriptorFactory.
        Bitmap bitmap = BitmapUtils.fromView(builder.view);
        if (bitmap == null) {
            LogUtil.w(TAG, "addMarker，icon is null ,view width："
                    + builder.view.getWidth() + " ，height：" + builder.view.getHeight());
        }

        // Unset builder fields carry their Java defaults into the options: zIndex 0 and anchor (0,
        // 0).
        MarkerOptions markerOptions = new MarkerOptions(builder.position)
                .clickable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(builder.zIndex)
                .infoWindowEnabled(false)
                .anchor(builder.anchorU, builder.anchorV);

        MapMarker marker = builder.map.addMarker(markerOptions);
        // Marker taps are forwarded through onInfoClick, so the listener's onInfoClick fires for a
        // plain marker tap too; the handler returns false whether or not a listener is set.
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(DMarker dMarker) {
                return onInfoClick((MapMarker) dMarker);
            }

            @Override
            public boolean onInfoClick(MapMarker mapMarker) {
                if (builder.listener != null) {
                    builder.listener.onInfoClick(mapMarker);
                }
                return false;
            }
        });
        // Hides any info window on top of infoWindowEnabled(false) in the options.
        marker.hideInfoWindow();

        return marker;
    }

    /**
     * setIcon stores a View rather than a drawable, and that view is what gets rendered into the
     * marker image. Setters return this, and build() passes this same instance to CommonMarker, so
     * later changes still apply.
     */
    public static class Builder {
        public Context context;
        public DidiMap map;
        public LatLng position;
        public int zIndex;
        public float anchorU;
        public float anchorV;
        public View view;
        public OnInfoClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setAnchor(float anchorU, float anchorV) {
            this.anchorU = anchorU;
            this.anchorV = anchorV;
            return this;
        }

        public Builder setIcon(View view) {
            this.view = view;
            return this;
        }

        public Builder setListener(OnInfoClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonMarker build() {
            return new CommonMarker(this);
        }
    }

    /**
     * Called with the tapped marker, for marker taps as well as info-window clicks.
     */
    public interface OnInfoClickListener {
        void onInfoClick(MapMarker marker);
    }
}
