/*
 * Draws a parking area, and a parking icon with its label, on the map while a scene is active.
 * onEnter registers for zoom callbacks, stores the SceneInfo and asks the poi service for
 * park-line data. The callback either clears the map or passes the data to handleParkLineInfo,
 * which sets the park area bytes and adds a text marker, or an image marker loaded through Glide
 * followed by its text marker. Every marker goes under one group key so removeAllMapElements can
 * drop them together, and the isDestroyed flag set by onLeave makes late callbacks give up. Zoom
 * changes show or hide the markers against a threshold taken from the response.
 */
package com.didi.map.element.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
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
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.overlay.Overlay;
import com.didi.map.element.draw.util.MapPointConverter;
import com.didi.map.element.draw.model.SceneInfo;
import com.didi.map.element.draw.track.VioLinkTracker;
import com.didi.map.element.draw.view.WalkGuideMarkerView;
import com.didi.map.element.util.ViewUtils;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.parkline.ParkLineInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapElementDrawScene implements Map.SceneListener, ElementScene {

    private static final String TAG = "MapElementDrawScene";

    /**
     * Group key shared by every marker this class adds; removeAllMapElements removes by this key,
     * so all of them are cleared together.
     */
    private static final String PARKING_GROUP_KEY = "departure_parking_group";
    public Map map;
    private Marker textMarker;
    private Marker imageMarker;
    /**
     * Minimum zoom from the response; markers show only when the zoom is strictly above it, so -1
     * shows them at any non-negative zoom.
     */
    private int zoomLevelThreshold = -1;
    /**
     * Caller-set visibility; new image markers start with it, and while false onZoomChanged leaves
     * the image marker alone but still updates the text marker.
     */
    private boolean visible = true;
    /**
     * True on high-density screens as judged in onEnter; makes downloaded icons shrink to two
     * thirds.
     */
    private boolean isUse2X = false;
    /**
     * Walk-guide markers filled by addWalkGuideMarkers; the list object itself is handed to
     * walkGuideListener, so later clears empty the listener's copy too.
     */
    List<Overlay> markers = new ArrayList<>();

    public SceneInfo sceneInfo;
    /**
     * Set by onLeave and cleared by onEnter; async callbacks check it so they draw nothing after
     * the scene has left.
     */
    private boolean isDestroyed = false;

    private String entranceType;

    public MapElementDrawScene(Map map, String entranceType) {
        this.map = map;
        this.entranceType = entranceType;
    }

    @Override
    public void onEnter(SceneInfo sceneInfo) {
        PoiLogger.log(TAG, " enter---entranceType==" + entranceType);
        // Without a context nothing is registered or fetched, and the previous sceneInfo is kept.
        if (sceneInfo.context == null) return;
        if (map != null) {
            // Registers for onZoomChanged so marker visibility follows the zoom.
            map.addSceneListener(this);
        }
        isUse2X = !ViewUtils.isNot2X(sceneInfo.context);
        // Reset before fetching so a scene entered again after onLeave accepts the new response.
        isDestroyed = false;
        this.sceneInfo = sceneInfo;
        fetchParkingDisplayElements();
    }

    @Override
    public void onLeave() {
        PoiLogger.log(TAG, "  leave()---entranceType==" + entranceType);
        // Set first so a response or bitmap arriving after this point is dropped instead of drawn.
        isDestroyed = true;
        if (map != null) {
            map.removeSceneListener(this);
        }
        removeAllMapElements();
    }

    private void fetchParkingDisplayElements() {
        if (isDestroyed) return;
        PoiMap poiService = PoiMapFactory.createMap(sceneInfo.context, false);
        // The order id is copied into the request parameters before sending, so
        // sceneInfo.parkLineParam must be non-null.
        sceneInfo.parkLineParam.orderId = sceneInfo.orderId;
        poiService.getParkLineInfo(sceneInfo.parkLineParam, new DataCallback<ParkLineInfo>() {
            @Override
            public void onSuccess(ParkLineInfo parkLineInfo) {
                PoiLogger.log(TAG, "featchParkingDisplayElements()--onSuccess--isDestroy" + isDestroyed +"---(parkLineInfo==null)"+(parkLineInfo==null));
                // A null result or a scene that has already left clears anything still drawn and
                // skips the listener.
                if (isDestroyed || parkLineInfo == null) {
                    removeAllMapElements();
                    return;
                }

                handleParkLineInfo(parkLineInfo);

                if(sceneInfo.walkGuideListener != null){
                    sceneInfo.walkGuideListener.onSuccess(markers);
                }
            }

            @Override
            public void onFailure(IOException e) {
                PoiLogger.log(TAG, "featchParkingDisplayElements()--onFail--e==" + (e != null ? e.toString() : "null"));
                // Failure clears the map and tells the listener, whether or not the scene has
                // left.
                removeAllMapElements();
                if(sceneInfo.walkGuideListener != null){
                    sceneInfo.walkGuideListener.onFail();
                }
            }
        });
    }

    /**
     * Applies one park-line response: clears old elements, then draws the park area and the icon
     * markers.
     */
    private void handleParkLineInfo(ParkLineInfo parkLineInfo) {
        if (parkLineInfo == null) {
            return;
        }

        // Clearing first keeps markers from an earlier response from piling up under the group
        // key.
        removeAllMapElements();

        if (!TextUtils.isEmpty(parkLineInfo.parkArea)) {
            // parkArea is Base64 text; the decoded bytes go to the map together with their length.
            byte[] pbData = Base64.decode(parkLineInfo.parkArea.getBytes(), Base64.DEFAULT);
            if (!CollectionUtils.isEmptyBytes(pbData)) {
                PoiLogger.log(TAG, "  handleSucessResult---pbData.length==" + pbData.length + "+parkLineInfo.parkArea==" + parkLineInfo.parkArea);
                map.setParkArea(pbData, pbData.length);
                // Reports the area switch; entries whose type equals main_page also send a second
                // event.
                VioLinkTracker.trackVioLinkSwitch(entranceType,parkLineInfo.searchId,sceneInfo,parkLineInfo.lineType);
                if ("main_page".equalsIgnoreCase(entranceType)) {
                    VioLinkTracker.trackSixFiveVioLinkSwitch(entranceType,parkLineInfo.searchId,sceneInfo);
                }
            }else{
                // Decoded bytes that turn out empty clear the park area instead.
                map.setParkArea(null, 0 );
            }

        }
        // Icon markers need a valid position; without one only the park area is drawn and the
        // threshold stays -1.
        if (parkLineInfo.iconPosition != null && parkLineInfo.iconPosition.isValid()) {
            zoomLevelThreshold = parkLineInfo.iconMinLevel;

            // No icon URL gives a text-only marker; with one, the image loads first and its text
            // marker follows.
            if (TextUtils.isEmpty(parkLineInfo.iconUrl)) {
                addTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat, parkLineInfo.iconPosition.base_info.lng), parkLineInfo.iconText);
            } else {
                addImgAndTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat, parkLineInfo.iconPosition.base_info.lng), parkLineInfo.iconUrl, parkLineInfo.iconText);
            }
        }
    }
    /**
     * False when entranceType is empty or equals main_page ignoring case; true for any other
     * non-empty value.
     */
    private boolean isNotMainPage(){
        if(TextUtils.isEmpty(entranceType)){
            return false;
        }
        return !entranceType.equalsIgnoreCase("main_page");
    }
    private void addImgAndTextMarker(final LatLng panLatLng, String iconUrl, final String text) {
        if (TextUtils.isEmpty(iconUrl) || panLatLng == null) {
            PoiLogger.log(TAG, "addImgAndTextMarker----return");
            return;
        }
        // The bitmap arrives later; the scene may have left by then, so the callbacks check
        // isDestroyed.
        Glide.with(map.getContext().getApplicationContext()).asBitmap().load(iconUrl).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                if (isDestroyed) {
                    return;
                }
                // The raw SimpleTarget hands the result over as Object, so it is cast to the
                // Bitmap that asBitmap requested.
                applyResourceBitmap((Bitmap) resource, transition);
            }

            public void applyResourceBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDescriptor bitmapDescriptorDefaultDeparture = null;
                if (resource != null) {
                    PoiLogger.log(TAG, " onResourceReady--isUse2X=" + isUse2X + "---resource.getWidth()==" + resource.getWidth());
                    // Example: a 90x60 icon on a 2X screen becomes 60x40 through integer math; a
                    // zero width skips scaling.
                    if (isUse2X && resource.getWidth() > 0) {
                        // Shrink the icon to two thirds on high-density screens
                        resource = ViewUtils.scaleBitmap(resource, resource.getWidth() * 2 / 3, resource.getHeight() * 2 / 3);

                        bitmapDescriptorDefaultDeparture = BitmapDescriptorFactory.fromBitmap(resource);
                    } else {
                        bitmapDescriptorDefaultDeparture = BitmapDescriptorFactory.fromBitmap(resource);
                    }
                } else {
                    // A null bitmap falls back to the bundled default parking drawable while the
                    // map still has a context.
                    if (map != null && map.getContext() != null) {
                        bitmapDescriptorDefaultDeparture = BitmapDescriptorFactory.fromBitmap
                                (BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                    }
                }
                // A null descriptor, when no context was available, makes addImageMarker return
                // without drawing any marker, text included.
                addImageMarker(panLatLng, text, bitmapDescriptorDefaultDeparture);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load draws the default parking icon, so the label still appears next to
                // an icon.
                super.onLoadFailed(errorDrawable);
                if (isDestroyed) {
                    return;
                }
                PoiLogger.log(TAG, " addImgAndTextMarker--onLoadFailed--error");
                if (map != null && map.getContext() != null) {
                    BitmapDescriptor bitmapDescriptorDefaultDeparture = BitmapDescriptorFactory.fromBitmap
                            (BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                    addImageMarker(panLatLng, text, bitmapDescriptorDefaultDeparture);
                }
            }
        });

    }

    private Animation createAnimation() {
        // Scales from nothing to full size over 300 ms, so a new image marker grows out of its
        // anchor.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return scaleAnimation;
    }

    private void addImageMarker(LatLng panLatLng, String text, BitmapDescriptor bitmapDescriptorDefaultDeparture) {
        // A null descriptor stops here, so no text marker is added either.
        if (bitmapDescriptorDefaultDeparture == null) {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(panLatLng);
        markerOptions.icon(bitmapDescriptorDefaultDeparture);
        // Starts hidden if setVisible(false) was called earlier; onZoomChanged may change it
        // later.
        markerOptions.visible(visible);
        // The bottom centre of the icon sits on the point.
        markerOptions.anchor(0.5f, 1);
        if (map != null) {
            // Kept so its icon width can place the label, and so zoom and setVisible can toggle
            // it.
            imageMarker = map.addMarker(PARKING_GROUP_KEY, markerOptions);
            if (imageMarker != null) {
                imageMarker.setAnimation(createAnimation());
            }
        }
        // Added after the image so addTextMarker can read the image's icon width.
        addTextMarker(panLatLng, text);
    }

    private void addTextMarker(LatLng panLatLng, String text) {
        if (TextUtils.isEmpty(text)) {
            PoiLogger.log(TAG, "   addTextMarker--text is empty--return");
            return;
        }
        // The label layout is inflated and rendered to a bitmap, which becomes the marker icon.
        View view = LayoutInflater.from(map.getContext()).inflate(R.layout.map_element_draw_v_gray_poi_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.gray_marker_text);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Place the text to the right of the image marker, or of a default-width icon
        int iconWidth = imageMarker != null && imageMarker.getOptions() != null && imageMarker.getOptions().getIcon() != null ?
                imageMarker.getOptions().getIcon().getWidth() : 48;
        // Example: a 48 px icon with dp2px(2) at 6 px gives 24 + 6 = 30 px, half the icon plus a
        // small gap.
        int marginLeft = iconWidth / 2 + ViewUtils.dp2px(map.getContext(), 2.0f);
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        Bitmap bitmap = MapPointConverter.viewToBitmap(view);
        // A view that cannot be rendered produces no text marker.
        if (bitmap == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(panLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // Anchored at the bitmap's bottom-left, so the left edge sits on the point and the margin
        // moves the text past the right half of the centred icon.
        markerOptions.anchor(0, 1);
        if (map != null) {
            textMarker = map.addMarker(PARKING_GROUP_KEY, markerOptions);
        }
    }

    /**
     * Removes only the text marker and forgets it; repeated calls do nothing.
     */
    public void removeTextMarker() {
        if (map != null && textMarker != null) {
            map.removeMarker(textMarker);
            textMarker = null;
        }
    }

    public void removeImageMarker() {
        if (map != null && imageMarker != null) {
            map.removeMarker(imageMarker);
            imageMarker = null;
        }
    }

    @Override
    public void onZoomChanged(double zoom) {
        // Example: with threshold 15, zoom 15 hides the text and 15.5 shows it.
        boolean textMarkerVisible = zoom > zoomLevelThreshold;
        if (textMarker != null) {
            textMarker.setVisible(textMarkerVisible);
        }
        // While setVisible(false) holds, the image marker stays hidden at every zoom.
        if (imageMarker == null || !visible) {
            return;
        }
        boolean markerVisible = zoom > zoomLevelThreshold;
        imageMarker.setVisible(markerVisible);
    }

    /**
     * Toggles only the current image marker and ignores the zoom threshold; the flag also governs
     * new image markers and onZoomChanged.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (imageMarker != null) {
            imageMarker.setVisible(visible);
        }
    }

    private void removeAllMapElements() {
        PoiLogger.log(TAG, " removeAllMapElements()");
        // Back to -1 so later markers drawn without a new threshold show at any non-negative zoom.
        zoomLevelThreshold = -1;
        // One group call removes image, text and walk-guide markers; the fields are then nulled so
        // later toggles never touch removed markers.
        map.removeMarkersByGroup(PARKING_GROUP_KEY);
        imageMarker = null;
        textMarker = null;
        map.setParkArea(null, 0);
        // Also empties the list object that was handed to walkGuideListener.
        markers.clear();
    }

    /**
     * Draws one centred walk-guide marker per valid tail point, labelled with its display name.
     */
    private void addWalkGuideMarkers(ArrayList<RpcPoi> tailPoints){
        if(CollectionUtils.isEmpty(tailPoints)){
            return;
        }

        for(RpcPoi rpcPoi : tailPoints){
            if(rpcPoi == null || !rpcPoi.isValid()){
                continue;
            }

            WalkGuideMarkerView markerView = new WalkGuideMarkerView(sceneInfo.context);
            markerView.setPoiDisplayname(rpcPoi.base_info.displayname);
            Bitmap bitmap = MapPointConverter.viewToBitmap(markerView);
            if (bitmap == null) {
                // A point whose view fails to render ends the loop, so later points are not drawn.
                return;
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f);
            // The marker group key lets removeAllMapElements remove these too.
            markers.add((map.addMarker(PARKING_GROUP_KEY, markerOptions)));
        }
    }
}
