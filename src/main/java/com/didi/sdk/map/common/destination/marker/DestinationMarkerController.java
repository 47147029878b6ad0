/*
 * Draws destination parking guidance on the map. It has two parts: an overlay decoded from base64
 * bytes, and an optional icon marker loaded from a URL with Glide, followed by a text label
 * marker. drawParkInfo clears earlier state, reads park info from the shared
 * DestinationLocationStore, sets the overlay and zoom threshold, and then adds the markers. Both
 * markers are visible only when zoom is strictly above zoomThreshold. Each removal increments
 * loadGeneration, so an image load that finishes after a clear is ignored.
 */
package com.didi.sdk.map.common.destination.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;
import com.didi.map.element.draw.util.MapPointConverter;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.util.BitmapUtils;
import com.didi.sdk.map.common.base.config.ZoomConfig;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.model.endInfor.DestationParkInfor;
import com.sdk.poibase.PoiLogger;

/**
 * Manages the markers on the map.
 */
public class DestinationMarkerController {

    private final String className = DestinationMarkerController.class.getSimpleName();
    private Context context;
    private DestinationRequest mapModel;
    protected float density;
    private Marker textMarker;
    private Marker iconMarker;
    private static final String MARKER_TAG = "SearchMapElementController";
    private Map map;
    /**
     * True when the map's context is not high density. In that case loaded icons are shrunk to two
     * thirds of their size.
     */
    private boolean shouldScaleBitmap = false;
    /**
     * Markers are shown only when zoom is strictly above this value. It starts at 16, is replaced
     * by a nonzero iconMinLevel, and is not reset by clearAll.
     */
    private float zoomThreshold = 16;
    /**
     * Counter captured when an image load starts and compared when it ends. removeMarkers
     * increments it to invalidate pending loads.
     */
    private int loadGeneration = 0;

    public DestinationMarkerController(DestinationRequest mapModel) {
        context = mapModel.getContext();
        this.mapModel = mapModel;
        density = context.getResources().getDisplayMetrics().density;
        map = mapModel.getMap();
        shouldScaleBitmap = !(BitmapUtils
                .isHighDensity(map.getContext()));
    }

    public void drawParkInfo() {
        // Runs first so the previous overlay and markers are removed and any pending icon load is
        // invalidated before new ones are added.
        clearAll();
        DestinationLocationStore manager = DestinationLocationStore.getInstance();
        DestationParkInfor parkInfo = manager.getParkInfor();
        if (parkInfo != null) {
            setBase64Data(parkInfo.parkLineList);
            // An iconMinLevel of 0 leaves the threshold at its current value, which may come from
            // earlier park info rather than the default 16.
            if (parkInfo.iconMinLevel != 0) {
                zoomThreshold = parkInfo.iconMinLevel;
            }
            // Markers are added only for a non-null shifted endpoint that reports itself valid.
            // Otherwise just the overlay is set.
            if (parkInfo.shiftedEndpoi != null && parkInfo.shiftedEndpoi.isValid()) {
                addImgAndTextMarker(new LatLng(parkInfo.shiftedEndpoi.base_info.lat, parkInfo.shiftedEndpoi.base_info.lng), parkInfo.iconText, parkInfo.iconUrl);
            }
        }
    }

    public void setBase64Data(String base64Data) {
        // A null or empty string leaves the current overlay untouched. A string that decodes to no
        // bytes clears the overlay instead.
        if (!TextUtils.isEmpty(base64Data)) {
            byte[] imkData = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
            if (!CollectionUtils.isEmptyBytes(imkData)) {
                map.setOverlayData(imkData, imkData.length);
            } else {
                map.setOverlayData(null, 0);
            }
        }
    }

    /**
     * add icon marker loaded from the url, followed by the text marker.
     */
    private void addImgAndTextMarker(final LatLng latlng, final String str, String url) {
        // Without a URL, or with a null position or map, no icon is loaded and only the text
        // marker is attempted.
        if (latlng == null || map == null || TextUtils.isEmpty(url)) {
            addTextMarker(latlng, str);
            PoiLogger.log(className, "addImgAndTextMarker----return");
            return;
        }
        // Captures the current generation so the callbacks can tell whether removeMarkers ran
        // while the image was loading.
        final int generation = loadGeneration;
        Glide.with(map.getContext().getApplicationContext()).asBitmap().load(url).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                onBitmapReady((Bitmap) resource, transition);
            }

            public void onBitmapReady(Bitmap originBitmap, Transition<? super Bitmap> transition) {
                // A clear happened after this load began, so the bitmap is dropped and no marker
                // is added.
                if (generation != loadGeneration) {
                    return;
                }
                Bitmap bitmap = originBitmap;
                if (shouldScaleBitmap && originBitmap.getWidth() > 0) {
                    // Integer arithmetic truncates. For example, a 100x50 image becomes 66x33.
                    int targetWidth =  originBitmap.getWidth() * 2 / 3;
                    int targetHeight = originBitmap.getHeight() * 2 / 3;
                    bitmap = BitmapUtils.scaleBitmap(originBitmap, targetWidth, targetHeight);
                }
                addIconMarker(latlng, str, BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure, the bundled default drawable is used instead, under the same
                // generation check, and only if the map and its context still exist.
                if (generation == loadGeneration && map != null && map.getContext() != null) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.dmk_no_stop_default));
                    addIconMarker(latlng, str, icon);
                }
            }

        });
    }

    private void addIconMarker(LatLng latLng, String str, BitmapDescriptor iconDescriptor) {
        if (iconDescriptor != null) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng).icon(iconDescriptor);
            // Anchors at the bottom center so the icon's lower edge sits on the point.
            options.anchor(0.5f, 1f);

            if (map != null) {
                iconMarker = map.addMarker(MARKER_TAG, options);
                // Applies the threshold right away from the current camera zoom. A zoom of 0 is
                // skipped, leaving the marker at its default visibility.
                if (map.getCameraPosition() != null
                        && map.getCameraPosition().zoom != 0) {
                    updateMarkerVisibility((float) map.getCameraPosition().zoom);
                }
            }
        }
        // The text marker is added even when the icon descriptor is null, so a label can appear
        // without an icon.
        addTextMarker(latLng, str);
    }

    /**
     * add text marker showing the specified text in R.id.recommend_poi_name.
     */
    private void addTextMarker(LatLng latlng, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Renders the label layout off-screen into a bitmap. If rendering yields no bitmap, no
        // text marker is added.
        View view = LayoutInflater.from(context).inflate(R.layout.destination_v_gray_poi_layout, null);
        TextView textView = view.findViewById(R.id.recommend_poi_name);
        textView.setText(str);
        Bitmap bitmap = MapPointConverter.viewToBitmap(view);
        if (bitmap == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(latlng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // Besides the visibility threshold, the text marker is also layered by a zoom limit built
        // from limit 16.
        options.zIndex(ZoomConfig.getZoomLimit(ZoomConfig.getZoomLimit(16)));
        // Anchors at the bottom left, so the label extends to the right of and above the point.
        options.anchor(0f, 1f);
        if (map != null) {
            textMarker = map.addMarker(MARKER_TAG, options);
            if (map.getCameraPosition() != null
                    && map.getCameraPosition().zoom != 0) {
                updateMarkerVisibility((float) map.getCameraPosition().zoom);
            }
        }
    }

    public void updateMarkerVisibility(float zoom) {
        if (textMarker != null) {
            // The comparison is strict. With a threshold of 16, zoom 16.0 hides both markers and
            // 16.5 shows them.
            textMarker.setVisible(zoom > zoomThreshold);
        }
        if (iconMarker != null) {
            iconMarker.setVisible(zoom > zoomThreshold);
        }
    }

    public void clearMap() {
        if (map != null) {
            map.setOverlayData(null, 0);
        }
    }

    public void removeMarkers() {
        // Incremented before removal so any icon load still in flight is discarded when it
        // completes.
        loadGeneration++;
        if (map != null && textMarker != null) {
            map.remove(textMarker);
            textMarker = null;
        }

        if (map != null && iconMarker != null) {
            map.remove(iconMarker);
            iconMarker = null;
        }
    }

    public void clearAll() {
        clearMap();
        removeMarkers();
    }

    /**
     * Tears down in the same way as clearAll.
     */
    public void destroy() {
        clearAll();
    }
}
