/*
 * Builds a clickable map marker whose image comes from inflating a fixed marker layout, optionally
 * putting a caller's drawable into it, and rendering that view to a bitmap. Settings are gathered
 * in the nested Builder, whose build() wraps it in a factory. createMarker() then reads the
 * builder's fields, adds the marker to the map and wires its clicks to the builder's listener. The
 * factory keeps a reference to the Builder, so changes made to it after build() affect later
 * createMarker() calls and the listener looked up at click time.
 */
package com.didi.sdk.foundation.map.xmaprouter.around;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.map.outer.map.DMarker;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.utils.BitmapUtils;

public class AroundMarkerFactory {

    private final Builder builder;

    public AroundMarkerFactory(Builder builder) {
        this.builder = builder;
    }

    public MapMarker createMarker() {
        // Returns null instead of throwing when the builder, context or map is missing; position,
        // icon and listener are not checked here.
        if (builder == null || builder.context == null || builder.map == null) {
            return null;
        }

        // Inflating with a null root means the layout's root layout params are not applied; the
        // view only serves as the source of the bitmap.
        View view = LayoutInflater.from(builder.context).inflate(R.layout.xmap_around_marker, null);
        ImageView imageView = view.findViewById(R.id.xMapAroundMarker);

        // Without an icon the ImageView keeps whatever image the layout itself defines.
        if (builder.icon != null) {
            imageView.setImageDrawable(builder.icon);
        }

        // If the view cannot be rendered, no marker is added and the caller gets null.
        Bitmap bitmap = BitmapUtils.fromView(view);
        if (bitmap == null) {
            return null;
        }

        // Fields never set on the Builder keep Java defaults, so zIndex is 0 and the anchor is (0,
        // 0) unless setAnchor was called.
        MarkerOptions markerOptions = new MarkerOptions(builder.position)
                .clickable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(builder.zIndex)
                .infoWindowEnabled(false)
                .anchor(builder.anchorU, builder.anchorV);

        MapMarker marker = builder.map.addMarker(markerOptions);
        // Both callbacks share one handler: a marker tap casts the DMarker to MapMarker and calls
        // onInfoClick, which notifies the listener if one is set and returns false either way.
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(DMarker dMarker) {
                return onInfoClick((MapMarker) dMarker);
            }

            @Override
            public boolean onInfoClick(MapMarker mapMarker) {
                if (builder.listener != null) {
                    builder.listener.onClick(mapMarker);
                }
                return false;
            }
        });
        // Hides any info window on top of infoWindowEnabled(false) in the options.
        marker.hideInfoWindow();

        return marker;
    }

    /**
     * Mutable settings holder with public fields; each setter returns this for chaining, and
     * build() hands this same instance to the factory.
     */
    public static class Builder {
        public Context context;
        public DidiMap map;
        public LatLng position;
        public int zIndex;
        public float anchorU;
        public float anchorV;
        public Drawable icon;
        public OnAroundClickListener listener;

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

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setListener(OnAroundClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AroundMarkerFactory build() {
            return new AroundMarkerFactory(this);
        }
    }

    /**
     * Receives the marker that was tapped.
     */
    public interface OnAroundClickListener {
        void onClick(MapMarker marker);
    }
}
