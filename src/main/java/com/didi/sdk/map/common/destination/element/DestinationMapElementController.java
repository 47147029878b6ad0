/*
 * Draws and clears the destination-selection elements on a map: an end marker rendered from a POI
 * display view, a park-area overlay decoded from base64 with an icon and a text marker,
 * recommended-POI bubbles, and a single destination POI marker. Each marker lives in a field that
 * add methods fill and clear methods remove and null, so an add usually follows a clear. The park
 * icon loads asynchronously, and a generation counter raised on every clear makes late load
 * callbacks drop their result. Icon and text visibility follows a zoom threshold that park data
 * can change. moveCameraTo fits the camera around the markers currently held.
 */
package com.didi.sdk.map.common.destination.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.R;
import com.didi.map.element.draw.util.MapPointConverter;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.util.DisplayUtil;
import com.didi.sdk.map.mappoiselect.util.GeoUtils;
import com.didi.sdk.map.common.base.config.ZoomConfig;
import com.didi.sdk.map.common.base.util.BitmapUtils;
import com.didi.sdk.map.common.base.text.wrap.TextWrapper;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectDisplayMarkerView;
import com.didi.sdk.map.common.destination.track.DropoffConfirmTrack;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didi.sdk.view.StrokeTextView;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestationParkInfor;

import java.util.ArrayList;
import java.util.List;

public class DestinationMapElementController {

    private final String className = DestinationMapElementController.class.getSimpleName();

    private static final String TAG = "DestinationMapElementController";

    private Marker textMarker;

    private Marker imageMarker;

    private Context context;

    protected float density;

    private DestinationRequest host;

    private Map map;

    private final float iconWidth = 23;

    private boolean shouldScaleIcon = false;

    private RpcPoiBaseInfo poiInfo;

    private Marker endMarker;

    /**
     * Static, so every instance shares it; the constructor overwrites the 60 default with 30dp
     * converted to pixels, and showPoiInfo uses it as the vertical anchor distance.
     */
    private static float iconHeightPx = 60;

    // 控制图标与文字 marker 显隐的缩放级别阈值
    private float zoomThreshold = 16;

    /**
     * Holds only markers added by addRecommendPois; it is emptied, never replaced, so it is never
     * null.
     */
    private List<Marker> recommendMarkers = new ArrayList<>();

    private Marker poiMarker = null;

    // Incremented whenever the text and image markers are cleared.
    private int parkMarkerGeneration = 0;


    public DestinationMapElementController(DestinationRequest host) {
        this.context = host.getContext();
        this.host = host;
        density = context.getResources().getDisplayMetrics().density;
        iconHeightPx = DisplayUtil.dp2px(context, 30);
        map = host.getMap();
        // Non-tablet devices get the downloaded park icon shrunk to two thirds in
        // addImageTextMarker.
        shouldScaleIcon = !BitmapUtils.isTabletDevice(map.getContext());
    }


    // ---------------------------- 终点相关 ------------------

    public void clearEndMarker() {
        poiInfo = null;
        if (map != null && endMarker != null) {
            map.remove(endMarker);
            endMarker = null;
        }
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    /**
     * 展示poi信息
     *
     * @param rpcPoiBaseInfo
     */
    public void showPoiInfo(RpcPoiBaseInfo rpcPoiBaseInfo) {
        // 清除上一个的poi微件信息
        clearEndMarker();
        // The new info is stored before the null checks, so a null argument still leaves poiInfo
        // null after the clear above; trackPoiWithIndex reads this field.
        this.poiInfo = rpcPoiBaseInfo;

        if (rpcPoiBaseInfo == null || context == null) {
            return;
        }

        CommonPoiSelectDisplayMarkerView commonPoiSelectDisplayMarkerView = new CommonPoiSelectDisplayMarkerView(context);
        commonPoiSelectDisplayMarkerView.setPoiDisplayName(rpcPoiBaseInfo.displayname);
        final Bitmap bitmap = MapPointConverter.viewToBitmap(commonPoiSelectDisplayMarkerView);
        if (bitmap == null) {
            return;
        }

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float okHeightPx = iconHeightPx;
        // Anchors are fractions of the bitmap size: the x anchor sits iconWidth dp from the left
        // edge, e.g. density 2 and a 184px-wide bitmap give 2*23/184 = 0.25.
        float offSetX = density * iconWidth / bitmapWidth;
        // The y anchor sits iconHeightPx from the top, e.g. 60px on a 120px-tall bitmap gives 0.5.
        float offSetY = okHeightPx / bitmapHeight;
        LatLng latLng = new LatLng(rpcPoiBaseInfo.lat, rpcPoiBaseInfo.lng);
        final MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(ZoomConfig.getZoomLimit(15)).draggable(false)
                .clickable(true);
        endMarkerOptions.anchor(offSetX, offSetY);

        // clearEndMarker has just run, so in practice this takes the add branch and creates a
        // fresh marker.
        if (endMarker == null) {
            endMarker = map.addMarker(endMarkerOptions);
        } else {
            endMarker.setOptions(endMarkerOptions);
        }

    }

    public RpcPoiBaseInfo getPoiInfo() {
        return poiInfo;
    }

    // --------------------------图标打点相关 ---------------------------------------------------

    /**
     * 进入停车场形态展示车场markers
     */
    public void showParkInfo() {
        // Removing the old overlay and markers first also raises the generation, so a park icon
        // still loading from an earlier call is discarded.
        clearAllMarkers();

        DestationParkInfor parkInfor = DestinationLocationStore.getInstance().getParkInfor();
        if (parkInfor == null) {
            return;
        }

        setImageBase64(parkInfor.parkLineList);

        // A level of 0 keeps the current threshold, which starts at 16 and is not reset by any
        // clear method, so a level from earlier park data persists.
        if (parkInfor.iconMinLevel != 0) {
            zoomThreshold = parkInfor.iconMinLevel;
        }

        // Only a valid shifted end poi gets an icon and text marker; the park-area overlay is drawn
        // either way.
        if (parkInfor.shiftedEndpoi != null && parkInfor.shiftedEndpoi.isValid()) {
            addImageTextMarker(new LatLng(
                    parkInfor.shiftedEndpoi.base_info.lat, parkInfor.shiftedEndpoi.base_info.lng),
                    parkInfor.iconText, parkInfor.iconUrl
            );
        }
    }

    /**
     * 设置Base64编码的图片overlay
     * @param base64
     */
    public void setImageBase64(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            // A null or empty string changes nothing; a string that decodes to no bytes clears the
            // overlay instead of setting it.
            byte[] imgBytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            if (!CollectionUtils.isEmptyBytes(imgBytes)) {
                map.setOverlayImage(imgBytes, imgBytes.length);
            } else {
                map.setOverlayImage(null, 0);
            }
        }
    }

    private void addImageTextMarker(final LatLng position, final String text, final String imgUrl) {
        // Without a usable position, map or icon URL, only the text marker is attempted and no
        // image is loaded.
        if (position == null || map == null || TextUtils.isEmpty(imgUrl)) {
            addTextMarker(position, text);
            PoiLogger.log(TAG, "addImgAndTextMarker----return");
            return;
        }

        // Loading uses the application context, so the request is not bound to a screen's
        // lifecycle. The callbacks run later and add nothing if a clear call has run meanwhile.
        final int generation = parkMarkerGeneration;
        Glide.with(map.getContext().getApplicationContext()).asBitmap().load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (generation != parkMarkerGeneration) {
                            return;
                        }
                        Bitmap resultBitmap = bitmap;
                        // Integer scaling to two thirds, e.g. a 90x60 icon becomes 60x40; a zero
                        // width skips scaling.
                        if (shouldScaleIcon && resultBitmap.getWidth() > 0) {
                            resultBitmap = BitmapUtils.scaleBitmap(
                                    resultBitmap, resultBitmap.getWidth() * 2 / 3, resultBitmap.getHeight() * 2 / 3);
                        }
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resultBitmap);
                        addIconMarker(position, text, bitmapDescriptor);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (generation != parkMarkerGeneration) {
                            return;
                        }
                        // When the download fails, the bundled default drawable is shown in place
                        // of the remote icon, still with the text marker.
                        if (map!=null&& map.getContext()!=null) {
                            BitmapDescriptor defIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(),
                                    R.drawable.dmk_no_stop_default));
                            addIconMarker(position, text, defIcon);
                        }
                    }
                });
    }

    /**
     * 添加图标文字combo_marker
     * @param position 经纬度
     * @param text   气泡文字
     * @param bitmapDescriptor 图标
     */
    private void addIconMarker(final LatLng position, final String text, BitmapDescriptor bitmapDescriptor) {
        // A null descriptor adds no image marker, but the text marker is still attempted below.
        if (bitmapDescriptor != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position);
            markerOptions.icon(bitmapDescriptor);
            // Bottom-centre anchor puts the icon's lower edge on the position, so the text bubble
            // anchored bottom-left in addTextMarker starts at the same point.
            markerOptions.anchor(0.5f, 1.0f);

            if (map != null) {
                imageMarker = map.addMarker(TAG, markerOptions);
                // A zoom of 0 is taken as no usable camera state; otherwise the new marker
                // immediately gets the visibility the current zoom calls for rather than waiting
                // for the next zoom update.
                if (map.getCameraPosition()!=null && map.getCameraPosition().zoom != 0) {
                    updateMarkersByZoom((float) map.getCameraPosition().zoom);
                }
            }
        }
        addTextMarker(position, text);
    }

    private void addTextMarker(LatLng position, String text) {
        // An empty text adds no text marker; the image marker, if any, stays alone.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        View textBubbleLayout = LayoutInflater.from(context).inflate(R.layout.destination_v_gray_poi_layout, null);
        TextView title = (TextView) textBubbleLayout.findViewById(R.id.recommend_poi_name);
        title.setText(text);
        // The inflated bubble is rendered to a bitmap, and a null result adds nothing.
        final Bitmap bitmap = MapPointConverter.viewToBitmap(textBubbleLayout);
        if (bitmap == null) {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.zIndex(ZoomConfig.getZoomLimit(ZoomConfig.getZoomLimit(16)));
        markerOptions.anchor(0.0f, 1.0f);

        if (map != null) {
            // The field keeps only the latest text marker; a previous one still on the map is
            // removed only by clearTextAndImageMarkers, which is why showParkInfo clears first.
            textMarker = map.addMarker(TAG, markerOptions);
            if (map.getCameraPosition()!=null && map.getCameraPosition().zoom != 0) {
                updateMarkersByZoom((float) map.getCameraPosition().zoom);
            }
        }
    }

    /**
     * 更新markers的显示/隐藏
     * @param zoom
     */
    public void updateMarkersByZoom(float zoom) {
        if (textMarker != null) {
            // Strictly greater: with threshold 16, zoom 16 hides both markers and 16.5 shows them.
            textMarker.setVisible(zoom > zoomThreshold);
        }

        if (imageMarker != null) {
            imageMarker.setVisible(zoom > zoomThreshold);
        }
    }

    /**
     * 清除base64图片overlay
     */
    public void clearImageOverlay() {
        if (map != null) {
            map.setOverlayImage(null, 0);
        }
    }

    /**
     * 清除文字与图标 marker
     */
    public void clearTextAndImageMarkers() {
        // Raised even when no marker exists, so pending icon loads are always invalidated by a
        // clear.
        parkMarkerGeneration++;
        if (map != null && textMarker != null) {
            map.remove(textMarker);
            textMarker = null;
        }
        if (map != null && imageMarker != null) {
            map.remove(imageMarker);
            imageMarker = null;
        }
    }

    /**
     * 清除文字combo_marker以及base64图片overlay
     */
    public void clearAllMarkers() {
        clearImageOverlay();
        clearTextAndImageMarkers();
    }


    // ---------------------------------- POI推荐与载点相关 -------------------------

    /**
     * 重置所有 marker
     */
    public void resetAll() {
        // Clears every element this controller draws, including the end marker, which
        // clearMarkersAndPoi keeps.
        clearAllMarkers();
        clearEndMarker();
        clearPoiMarkers();
    }

    /**
     * 清除 Poi 点以及图标文字 marker 和图片 overlay
     */
    public void clearMarkersAndPoi() {
        clearAllMarkers();
        clearPoiMarkers();
    }

    /**
     * 仅仅清除POI点
     */
    public void clearPoiMarkers() {
        clearPoiMarker();
        clearRecommendPois();
    }

    /**
     * 添加推荐点
     */
    public void addRecommendPois(final List<RpcPoi> recommendList) {
        // Old recommendation markers are removed before the new list is drawn, so calls replace
        // rather than append.
        clearRecommendPois();
        if (CollectionUtils.isEmpty(recommendList) || map == null) {
            return;
        }

        // 添加新的推荐点
        for (int i = 0; i < recommendList.size(); i++) {
            final RpcPoi poi = recommendList.get(i);
            View textBubbleLayout = LayoutInflater.from(context).inflate(R.layout.common_poi_select_v_recommend_right, null);
            StrokeTextView title = (StrokeTextView) textBubbleLayout.findViewById(R.id.recommend_poi_name);
            if (poi.base_info == null) {
                return;
            }
            // The short name is what both text-wrapping paths below lay out.
            String translateName = poi.base_info.short_name;

            // en-US 下气泡宽度固定为 94dp
            if (MapConfig.getInstance().getLanguage().equals("en-US")) {

                // splitLines returns an array here: one element gets a fixed 94dp left-aligned
                // bubble; with more, the width stays unset when the second element equals "y" and
                // is fixed at 94dp otherwise, showing only the first element in both cases.
                String[] strings = TextWrapper.splitLines(translateName);
                if (strings == null) {
                    title.setText("");
                } else {
                    if (strings.length == 1) {
                        title.setWidth(DisplayUtil.dp2px(title.getContext(), 94));
                        title.setText(strings[0]);
                        title.setGravity(Gravity.LEFT);
                    } else {
                        // 根据 strings[1] 是否为 y 决定是否固定宽度
                        if (strings[1].equals("y")) {
                            title.setText(strings[0]);
                        } else {
                            title.setWidth(DisplayUtil.dp2px(title.getContext(), 94));
                            title.setText(strings[0]);
                        }
                        title.setGravity(Gravity.LEFT);
                    }
                }

            } else {
                // A one-element array acts as an out-parameter that wrapText fills with the line
                // count; more than one line is left-aligned, a single line centred.
                int lineCountPerPage[] = {0};
                title.setText(TextWrapper.wrapText(translateName, lineCountPerPage));
                if (lineCountPerPage[0] > 1) {
                    title.setGravity(Gravity.LEFT);
                } else {
                    title.setGravity(Gravity.CENTER);
                }
            }

            final Bitmap bitmap = MapPointConverter.viewToBitmap(textBubbleLayout);
            // A bubble that fails to render is skipped while the loop continues with the next POI.
            if (bitmap == null) {
                continue;
            }

            final LatLng pos = new LatLng(poi.base_info.lat, poi.base_info.lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.clickable(true);
            markerOptions.position(pos);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerOptions.zIndex(ZoomConfig.getZoomLimit(6));

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            // The anchor sits 4dp right and 7.2dp down from the top-left corner, e.g. density 3 on
            // a 240px-wide bitmap gives x = 12/240 = 0.05.
            markerOptions.anchor(4 * density / bitmapWidth, 7.2f * density / bitmapHeight);

            final Marker recommendMarker = map.addMarker(markerOptions);
            recommendMarker.setOnClickListener(new Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Clicking a bubble hands the POI and its position to the destination store
                    // rather than changing markers here; the store's own handling decides what is
                    // redrawn.
                    DestinationLocationStore.getInstance().updateDestination(
                            poi,
                            true,
                            pos,
                            -1,
                            true,
                            MapConfig.getInstance().getLanguage(),
                            "click_poi",
                            "frontend"
                    );
                    // Returns false, so the click is not reported as consumed.
                    return false;
                }
            });

            recommendMarkers.add(recommendMarker);
        }

    }

    /**
     * 清除推荐点
     */
    public void clearRecommendPois() {
        if (CollectionUtils.isEmpty(recommendMarkers) || map == null) {
            return;
        }
        for (Marker marker : recommendMarkers) {
            map.remove(marker);
        }
        recommendMarkers.clear();
    }

    public void showDestinationPoi(RpcPoi poi, String from) {
        if (context == null || map == null || poi == null) {
            return;
        }
        // Only one destination POI marker exists at a time; the previous one is removed first.
        clearPoiMarker();

        LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(poiLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.destination_point_icon)))
                .zIndex(ZoomConfig.getZoomLimit(5));
        markerOptions.anchor(0.3f, 0.9f);

        // The marker is added before tracking, and tracking reads poiInfo, which showPoiInfo sets.
        poiMarker = map.addMarker(markerOptions);
        trackPoiWithIndex(poi, from);
    }

    public void clearPoiMarker() {
        if (map != null && poiMarker != null) {
            map.remove(poiMarker);
            poiMarker = null;
        }
    }

    /**
     * 将地图移动到能同时展示推荐点、poi 点、终点 marker 以及 endPoint 的位置
     * @param param 地图边距
     * @param endPoint
     */
    public void moveCameraTo(Padding param, LatLng endPoint) {
        if (param == null || map == null) {
            return;
        }

        // 需要显示的markerlist
        List<Marker> markers = new ArrayList<>();
        if (recommendMarkers != null) {
            markers.addAll(recommendMarkers);
        }
        if (poiMarker != null) {
            markers.add(poiMarker);
        }
        if (endMarker != null) {
            markers.add(endMarker);
        }

        // Padding is applied before the bounds are computed so the fitted area excludes the padded
        // edges.
        map.setPadding(param.left, param.top, param.right, param.bottom);

        ArrayList<LatLng> includePoints = new ArrayList<>();

        // Bounds cover all gathered markers plus endPoint, with no extra points and zero margins;
        // a null result leaves the camera where it is.
        LatLngBounds bounds = map.calculateBounds(markers, includePoints, 0, 0, 0, 0, endPoint);
        if (bounds != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds);
            // The camera animates over 250 ms with no completion callback.
            map.animateCamera(cameraUpdate, 250, null);
        }
    }


    /**
     * Finds where the shown POI appears in the store's destination list, for the tracking event.
     */
    private void trackPoiWithIndex(RpcPoi destinationPoi, String from) {
        List<RpcPoi> recommendPois = DestinationLocationStore.getInstance().getDestinationPois();

        boolean isExisted = false;
        int index = 0;
        String name = "";
        if (!CollectionUtils.isEmpty(recommendPois)) {
            for (int i = 0; i < recommendPois.size(); i++) {
                // While poiInfo is null every entry is skipped, so the event reports index 0 and
                // an empty name.
                if (recommendPois.get(i) == null || recommendPois.get(i).base_info == null
                        || poiInfo == null) {
                    continue;
                }

                LatLng recommendPoiPoint = new LatLng(recommendPois.get(i).base_info.lat, recommendPois.get(i).base_info.lng);
                LatLng destinationPoiPoint = new LatLng(destinationPoi.base_info.lat, destinationPoi.base_info.lng);
                // Entries are matched by location, not by identity or name.
                if (!GeoUtils.isSameLocation(recommendPoiPoint, destinationPoiPoint)) {
                    continue;
                }
                // 如果站点是推荐的站点，传入推荐的名称
                if (recommendPois.get(i).extend_info != null && recommendPois.get(i).extend_info.recTag != null) {
                    // A match without a recommendation tag keeps any name from an earlier match.
                    name = recommendPois.get(i).extend_info.recTag.name;
                }
                isExisted = true;
                // The scan does not stop at a match, so the last matching entry wins, e.g. matches
                // at 0 and 3 report index 3.
                index = i;
            }
        }


        if (isExisted) {
            trackPoiShow(destinationPoi, index, name, from);
        } else {
            trackPoiShow(destinationPoi, 0, "", from);
        }
    }


    //埋点上载
    private void trackPoiShow(RpcPoi poi, int index, String recTagName, String from) {
        // Invalid POIs send no event; the index is sent as a string.
        if (poi.isValid()) {
            DropoffConfirmTrack.trackDropoffConfirmOpt(
                    host,
                    DestinationLocationStore.getInstance().getDestinationResult(),
                    poiInfo,
                    DestinationLocationStore.getInstance().getSelectedPoi() != null,
                    index + "",
                    recTagName,
                    from
            );
        }
    }
}
