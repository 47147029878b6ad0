/*
 * Camera-style control of a map element. It covers map type, zoom, rotation, tilt, mode, layer and
 * margin, and centering on a LatLng over a duration. It also takes a map image, point lists and
 * bounds, and runs animations with a callback. Implementations are bound to a MapRenderer under a
 * Map.requestTag, and getCenter reads the centre back as a GeoPoint. Most setters may throw
 * MapNotExistApiException.
 */
package com.didi.common.map.overlay;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapCamera extends MapElement {


    public void setMapType(int type) throws MapNotExistApiException;

    public void setZoom(double zoomLevel) throws MapNotExistApiException;

    public void setRotation(float rotation) throws MapNotExistApiException;

    /**
     * Declares no MapNotExistApiException, and neither do setCenterAtWithPadding, getCenter or
     * setTouchEnabled, so callers need not catch it for these.
     */
    public void setCenterAt(int duration, LatLng position);

    public void setCenterAtWithPadding(int duration, LatLng position, int padding, int type);

    public void setMapImage(Bitmap bitmap) throws MapNotExistApiException;

    public void bind(Map.requestTag requestTag, com.didi.common.map.model.MapRenderer mapRenderer) throws MapNotExistApiException;

    public void startAnimation(Animation animation) throws MapNotExistApiException;

    public void setAnimationCallback(com.didi.common.map.model.animation.AnimationCallback cancelableCallback) throws MapNotExistApiException;

    public void setMapOptions(com.didi.common.map.model.MapOptions options) throws MapNotExistApiException;

    public void setPoints(List<LatLng> points) throws MapNotExistApiException;

    public void setBounds(com.didi.common.map.model.MapOptions.Bounds[] bounds) throws MapNotExistApiException;

    /**
     * The final modifier on the tilt parameter has no effect on implementations.
     */
    public void setTilt(final float tilt) throws MapNotExistApiException;

    public void setMapMode(int mode) throws MapNotExistApiException;

    public GeoPoint getCenter();

    public void setTouchEnabled(boolean enabled);

    /**
     * 设置要显示的地图图层。
     *
     * @param flag 标志当前要显示的地图图层
     */
    public void setMapLayer(int flag) throws MapNotExistApiException;

    /**
     * 调整地图标识的显示边界。
     *
     * @param margin 边界值
     */
    public void setMapMargin(int margin) throws MapNotExistApiException;
}
