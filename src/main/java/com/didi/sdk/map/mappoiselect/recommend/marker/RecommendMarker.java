/*
 * Places one recommended point (an RpcPoi with a display name) on the map as a bitmap marker
 * captured from an inflated layout whose label sits left or right of the icon. setPosition creates
 * the marker on its first call and moves it afterwards; any change of label side removes the
 * marker and builds a new one through createMarker. The screen point and bitmap size feed getX,
 * getY and compareByX, so a layout pass can sort markers by screen x and pick sides with
 * setAlignmentSilently before applyAlignment rebuilds only those that changed. A click on a point
 * the camera is not already centred on is reported to the DetachListener and tracked.
 */
package com.didi.sdk.map.mappoiselect.recommend.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.fence.DepartureFence;
import com.didi.sdk.map.mappoiselect.recommend.name.NameSplitter;
import com.didi.map.element.util.ViewUtils;
import com.didi.sdk.map.mappoiselect.util.MapPoiUtils;
import com.didi.sdk.map.mappoiselect.util.ZoomConfig;
import com.didi.sdk.map.mappoiselect.util.ZoomScenes;
import com.didi.sdk.map.mappoiselect.track.MapPoiTracker;
import com.didi.sdk.map.mappoiselect.track.TrackPage;
import com.didi.sdk.map.config.MapConfig;
import com.sdk.poibase.model.RpcPoi;

public class RecommendMarker implements Map.OnMarkerClickListener, Alignable {

    // Marker标签
    private static final String MARKER_TAG = "recommend_marker_tag";
    // Marker锚点填充值
    protected final float anchorPadding = 4.0f;
    // 其它参数
    protected Map map;
    protected Context context;
    protected LatLng position;
    /**
     * Screen position of position, taken from the map projection; it stays null until setPosition,
     * so getX and getY return 0 before then.
     */
    protected PointF screenPoint = null;
    /**
     * Pixel size of the last captured bitmap, used for the anchor, for getX and getY, and for
     * getWidth and getHeight.
     */
    protected float markerWidth = 0, markerHeight = 0;
    protected Marker marker;
    private View markerView;
    /**
     * Only stored and returned; setMarkerVisible is what shows or hides the map marker.
     */
    protected boolean visible = true;
    protected boolean attached;
    /**
     * anchorX is a fraction of the bitmap width, recomputed at each capture; density turns
     * anchorPadding into pixels.
     */
    protected float anchorX = 0, density;
    /**
     * lastAlignment is the side the current bitmap was drawn for; applyAlignment compares it with
     * alignment.
     */
    protected int alignment, lastAlignment;
    protected RpcPoi poi;
    protected String displayName;
    /**
     * When true, createMarker starts a sensing circle at position; otherwise it stops any running
     * one.
     */
    protected boolean autoUpdate = false;
    protected SensingCircle sensingCircle;
    protected boolean highlighted;
    private DetachListener listener;
    /**
     * Read by createMarker so that a rebuilt marker keeps the label shown or hidden.
     */
    private boolean nameVisible = true;
    private TrackPage trackPage;
    private DepartureFence departureFence;

    public RecommendMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        this.attached = true;
        // Both fields start equal, so applyAlignment does nothing until a side is actually
        // changed.
        this.alignment = Alignable.ALIGN_RIGHT;
        this.lastAlignment = Alignable.ALIGN_RIGHT;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int compareTo(Alignable another) {
        return compareByX(another);
    }

    public void setPosition(double lat, double lon) {
        position = new LatLng(lat, lon);
        // Without a map the screen point is (0,0), so getX and getY treat the marker as sitting at
        // the screen origin.
        if (map == null) {
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
        if (marker == null) {
            createMarker();
            // Records the side the new icon was drawn for, so a later applyAlignment only rebuilds
            // when setAlignmentSilently has changed it since. Moving a marker keeps its drawn side.
            lastAlignment = alignment;
        } else {
            marker.setPosition(position);
        }
        // Tracked on every call, including moves of an existing marker.
        MapPoiTracker.trackRecommendSwitch(getPoi());
    }

    public void updateScreenPoint() {
        if (position != null) {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
    }

    public void startSensing(LatLng center) {
        if (center == null) {
            return;
        }
        // Any previous circle is stopped first, so sensingCircle holds at most one circle.
        stopSensing();
        sensingCircle = new SensingCircle(context, map);
        sensingCircle.start(center);
    }

    public void showSensingCircle() {
        if (position == null) {
            return;
        }
        // 在推荐点位置显示感应圈
        SensingCircle sc = new SensingCircle(context,map
                ,R.color.mappoiselect_departure_sensing_circle,SensingCircle.STYLE_DEFAULT, 48f);
        // This circle is a local object, not kept in sensingCircle, so stopSensing and
        // removeMarker do not reach it.
        sc.show(position);
    }

    public void stopSensing() {
        if (sensingCircle != null && sensingCircle.isRunning()) {
            sensingCircle.stop();
        }
        // The reference is dropped even when the circle was not running, so the next startSensing
        // always builds a fresh one.
        sensingCircle = null;
    }

    public DetachListener getListener() {
        return listener;
    }

    public void setListener(DetachListener listener) {
        this.listener = listener;
    }

    @Override
    public int getAlignment() {
        return alignment;
    }

    @Override
    public void setAlignment(int alignment) {
        // The same side returns early and avoids a needless rebuild.
        if (this.alignment == alignment) {
            return;
        }
        this.alignment = alignment;
        // The label side is baked into the inflated layout and the bitmap, so changing it means
        // removing the marker and building a new one.
        removeMarker();
        createMarker();
        // Keeps lastAlignment in step, so a following applyAlignment with the same side does
        // nothing.
        lastAlignment = alignment;
    }

    public Marker getMarker() {
        return marker;
    }

    public void removeMarker() {
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
        // Unlike detachMarker, this also clears the tracking page and stops sensing, so a marker
        // rebuilt by setAlignment or applyAlignment has no trackPage until setTrackPage is called
        // again.
        trackPage = null;
        stopSensing();
    }

    /**
     * Removes only the map marker; the sensing circle, trackPage and markerView stay as they are.
     */
    public void detachMarker() {
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setNameVisible(boolean nameVisible) {
        this.nameVisible = nameVisible;
        // Only a built marker is refreshed; otherwise the flag waits for the next createMarker.
        if (marker != null && markerView != null) {
            TextView tv_name = (TextView) markerView
                    .findViewById(R.id.recommend_departure_name);
            if (tv_name == null) {
                return;
            }
            tv_name.setVisibility(nameVisible ? View.VISIBLE : View.GONE);
            // Hiding the name changes the view's size, so the bitmap is captured again and the
            // anchor is recomputed from the new size.
            Bitmap bitmap = MapPoiUtils.captureViewBitmap(markerView);
            if (bitmap == null) {
                return;
            }
            markerWidth = bitmap.getWidth();
            markerHeight = bitmap.getHeight();
            // With density 2 and a 200 px wide bitmap, anchorX = 4*2/200 = 0.04; a left-aligned
            // marker uses 0.96, so the anchor sits near the right edge instead of the left.
            anchorX = anchorPadding * density / markerWidth;
            // With density 2 and an 80 px tall bitmap, anchorY = 4*1.8*2/80 = 0.18.
            float anchorY = anchorPadding * 1.8f * density
                    / markerHeight;
            if (alignment == Alignable.ALIGN_LEFT) {
                anchorX = 1 - anchorX;
            }
            marker.setAnchor(anchorX, anchorY);
            marker.setIcon(tv_name.getContext(), BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }

    protected void createMarker() {
        // 创建view
        boolean isLeft = alignment == Alignable.ALIGN_LEFT;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is kept in markerView so setNameVisible can re-capture it later without
        // inflating again.
        markerView = inflater.inflate(isLeft ? R.layout.mappoiselect_v_recommend_departure_left
                : R.layout.mappoiselect_v_recommend_departure_right, null);
        ImageView iv_icon = (ImageView) markerView.findViewById(R.id.recommend_departure_image);
        TextView tv_name = (TextView) markerView.findViewById(R.id.recommend_departure_name);

        //处理上车点合并的名字
        // 修改tv_name展示的内容
        if (ZoomConfig.isOverseas() || MapConfig.getInstance().getLanguage().equals("en-US")) {
            String[] split = NameSplitter.splitName(displayName);

            // A null split leaves the label empty.
            if(null==split){
                tv_name.setText("");
            }
            else {
                // A single part gets a fixed 94 dp width and left gravity.
                if(split.length==1){
                    tv_name.setWidth(ViewUtils.dp2px(tv_name.getContext(), 94f));
                    tv_name.setText(split[0]);
                    tv_name.setGravity(Gravity.LEFT);
                }
                else {
                    // When the second part is "y", the label keeps its layout width; any other
                    // value fixes it at 94 dp.
                    if(split[1].equals("y")){
                        tv_name.setText(split[0]);
                    }else{
                        tv_name.setWidth(ViewUtils.dp2px(tv_name.getContext(), 94f));
                        tv_name.setText(split[0]);
                    }
                    tv_name.setGravity(Gravity.LEFT);
                }
            }
        }
        else {
            // The one-element array is an out parameter that splitNameWithCount fills with a
            // count; a count above 1 gives left gravity, otherwise the text is centred.
            int[] maybeHouseNumber=new int[]{0};
            tv_name.setText(NameSplitter.splitNameWithCount(displayName,maybeHouseNumber));
            if(maybeHouseNumber[0]>1){
                tv_name.setGravity(Gravity.LEFT);
            }else {
                tv_name.setGravity(Gravity.CENTER);
            }
        }
        if (nameVisible) {
            tv_name.setVisibility(View.VISIBLE);
        } else {
            tv_name.setVisibility(View.GONE);
        }

        // 生成图片
        Bitmap bitmap = MapPoiUtils.captureViewBitmap(markerView);
        // A failed capture returns before any marker is added, so after removeMarker the marker
        // stays null and the sensing state is left untouched.
        if (bitmap == null) {
            return;
        }
        markerWidth = bitmap.getWidth();
        markerHeight = bitmap.getHeight();

        // 设置图片
        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.zIndex(ZoomScenes.getZoomForScene(6));
        // 设置图片锚点
        anchorX = anchorPadding * density / markerWidth;
        float anchorY = anchorPadding * 1.8f * density / markerHeight;
        if (alignment == Alignable.ALIGN_LEFT) {
            anchorX = 1 - anchorX;
        }
        options.anchor(anchorX, anchorY);

        // 绘制图片
        if (map != null) {
            // With a null map or a failed add, marker stays null and hasMarker returns false,
            // though the bitmap size is still recorded.
            marker = map.addMarker(MARKER_TAG, options);
            if(marker != null){
                marker.setOnClickListener(this);
                marker.bringToFront();
            }
        }
        // Whether to sense is decided again at every build, so a setAutoUpdate change takes effect
        // on the next rebuild.
        if (autoUpdate) {
            startSensing(position);
        } else {
            stopSensing();
        }
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDepartureFence(DepartureFence departureFence) {
        this.departureFence = departureFence;
    }

    /**
     * A click on the map at this marker's point is handled as a click on the marker itself.
     */
    public void select() {
        // Passes the current marker, which may be null; onMarkerClick works only from this
        // object's own fields.
        onMarkerClick(marker);
    }

    public void setTrackPage(TrackPage trackPage) {
        this.trackPage = trackPage;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (map != null) {
            CameraPosition state = map.getCameraPosition();
            if (state != null) {
                LatLng target = state.target;
                if (target != null) {
                    // When the camera target equals position exactly (Double.compare, no
                    // tolerance), the point counts as already chosen and nothing is reported.
                    if (Double.compare(target.latitude, position.latitude) == 0
                            && Double.compare(target.longitude, position.longitude) == 0) {
                        return true;
                    }
                    // Otherwise the listener is told first, then two tracking events are sent.
                    if (listener != null) {
                        listener.onDetached(this);
                    }
                    MapPoiTracker.trackRecommendClick(getPoi());
                    MapPoiTracker.trackRecommendClickWithPage(trackPage, getPoi());
                }
            }
        }
        // Every path returns true, including when the map, camera or target is null.
        return true;
    }

    @Override
    public double getX() {
        if (screenPoint == null) {
            return 0;
        }
        // A left-aligned bitmap extends to the left of the point, so the left edge is returned: x
        // 300 and width 120 give 180.
        return (alignment == Alignable.ALIGN_LEFT) ? screenPoint.x - markerWidth : screenPoint.x;
    }

    @Override
    public double getY() {
        if (screenPoint == null) {
            return 0;
        }
        // Adds half the height, as the anchor sits near the top: y 500 and height 80 give 540.
        return screenPoint.y + markerHeight / 2.0f;
    }

    @Override
    public float getWidth() {
        return markerWidth;
    }

    @Override
    public float getHeight() {
        return markerHeight;
    }

    public double getLongitude() {
        return position != null ? position.longitude : 0;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    @Override
    public void setAlignmentSilently(int alignment) {
        // Only the field changes; the drawn bitmap keeps its old side until applyAlignment, while
        // getX already uses the new side.
        this.alignment = alignment;
    }

    @Override
    public void applyAlignment() {
        // Rebuilds only when the side differs from the one last drawn, so staging many changes
        // then applying costs one rebuild per changed marker.
        if (lastAlignment == alignment) {
            return;
        }
        removeMarker();
        createMarker();
        lastAlignment = alignment;
    }

    public int compareByX(Alignable another) {
        // Non-RecommendMarker, null or self compare as equal; otherwise by screen x.
        if (this == another || another == null || !(another instanceof RecommendMarker)) {
            return 0;
        }
        // Orders by getX, which for left-aligned markers is the left edge, so markers with
        // different sides still sort by their drawn left edges.
        return Double.compare(getX(), another.getX());
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public Rect getMarkerBounds() {
        // Null when no marker is built.
        return (marker != null ? marker.getScreenBounds() : null);
    }

    /**
     * Called from onMarkerClick with this marker when it is clicked while the camera is not
     * centred on it.
     */
    public interface DetachListener {

        void onDetached(RecommendMarker marker);
    }

}
