package com.didi.common.map.overlay;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapUiSettings {

    /**
     * The padding order here is left, top, right, bottom, unlike setControlsPadding.
     */
    public void setAttributionPadding(int left, int top, int right, int bottom, int gravity) throws MapNotExistApiException;

    /**
     * Only left and bottom margins are taken, so the logo's offset is measured from those two
     * edges.
     */
    public void setLogoMargin(int left, int bottom) throws MapNotExistApiException;

    /**
     * 调整compass在地图中的位置。
     *
     * @param gravity 类似于RelativeLayout.LEFT_ALIGN_PARENT_BOTTOM的参数
     */
    public void setCompassPosition(int gravity);

    /**
     * 显示或隐藏指南针小部件。
     *
     * @param enable 显示或隐藏这个小部件的标志。
     */
    public void setCompassEnabled(boolean enable) throws MapNotExistApiException;

    /**
     * 检查是否启用指南针小部件。
     *
     * @return 指示该微件的可见性
     */
    public boolean isCompassEnabled() throws MapNotExistApiException;

    /**
     * 显示或隐藏地图比例小部件。
     *
     * @param enable 指示该微件的可见性
     *               <ul>
     *               <li>true 表示显示小部件
     *               <li>false 表示隐藏小部件
     *               </ul>
     */
    public void setScaleControlsEnabled(boolean enable) throws MapNotExistApiException;

    /**
     * 启用或禁用使地图倾斜的手势。
     *
     * @param enable 启用或禁用倾斜手势。
     */
    public void setTiltGesturesEnabled(boolean enable) throws MapNotExistApiException;

    /**
     * 调整logo在地图上的位置。
     *
     * @param gravity 类似于RelativeLayout.LEFT_ALIGN_PARENT_BOTTOM的参数
     */
    public void setLogoPosition(int gravity) throws MapNotExistApiException;

    /**
     * The order here is top, right, bottom, left, which differs from setAttributionPadding, so
     * arguments must not be swapped between the two.
     */
    public void setControlsPadding(int top, int right, int bottom, int left, int gravity) throws MapNotExistApiException;

    /**
     * 设置缩放控制组件的布局参数，用于定位缩放控件在地图上的位置。
     *
     * @param params 缩放控制组件的布局参数
     */
    public void setZoomControlsLayoutParams(RelativeLayout.LayoutParams params);

    /**
     * 停用和启用缩放控件组件。
     *
     * @param enable 可用或不可用的缩放控件组件。
     */
    public void setZoomControlsEnabled(boolean enable) throws MapNotExistApiException;

    /**
     * 检查缩放控制小部件是否启用。
     *
     * @return 如果缩放控件组件启用为真，否则为假。
     */
    public boolean isZoomControlsEnabled() throws MapNotExistApiException;

    /**
     * 启用或禁用滚动手势。
     *
     * @param enabled false 禁用，true 启用
     */
    public void setScrollGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * 显示或隐藏定位按钮。
     *
     * @param enabled false 禁用，true 启用
     */
    public void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * 调整myLocationButton在地图上的位置。
     *
     * @param gravity 类似于RelativeLayout.LEFT_ALIGN_PARENT_BOTTOM的参数
     */
    public void setMyLocationButtonPosition(int gravity) throws MapNotExistApiException;

    /**
     * 启用或禁用所有旋转手势。
     *
     * @param enabled false 禁用，true 启用
     */
    public void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * This is a getter that may throw when the map is not present, so it cannot be used as a plain
     * status check.
     */
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    /**
     * 调整比例尺在地图上的位置。
     *
     * @param gravity 比例尺的位置
     */
    public void setScalePosition(int gravity);

    /**
     * 设置是否显示比例尺。
     *
     * @param enabled false 禁用，true 启用
     */
    public void setScaleEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * 查询比例尺是否启用。
     *
     * @return 如果比例尺启用为真，否则为假。
     */
    public boolean isScaleEnabled() throws MapNotExistApiException;

    /**
     * 设置是否开启attribution按钮。
     *
     * @param opened attribution按钮是否开启
     */
    public void setAttributionEnabled(boolean opened) throws MapNotExistApiException;

    /**
     * 调整attribution按钮在地图上的位置。
     *
     * @param position attribution按钮的位置
     */
    public void setAttributionPosition(int position);

    /**
     * 调整室内图开关在地图上的位置。
     */
    public void setIndoorPosition(int gravity);

    /**
     * 设置是否启用地图室内图开关。
     */
    public void setIndoorEnabled(boolean switchControl) throws MapNotExistApiException;

    /**
     * 检查地图的室内图开关是否启用。
     *
     * @return 如果室内图开关已启用为真，否则为假。
     */
    public boolean isIndoorEnabled() throws MapNotExistApiException;

    /**
     * 调整地图类型开关在地图上的位置。
     */
    public void setMapTypePosition(int gravity);

    /**
     * 设置地图类型转换开关启用/禁用。
     */
    public void setMapTypeSwitchEnabled(boolean switchControl) throws MapNotExistApiException;

    /**
     * Unlike the other is...Enabled getters, this one declares no MapNotExistApiException.
     */
    public boolean isMapTypeSwitchEnabled();

    /**
     * 调整交通开关在地图上的位置。
     */
    public void setTrafficPosition(int gravity);

    /**
     * 设置地图上的交通情况开关。
     *
     * @param flag true 启用，否则禁用
     */
    public void setTrafficEnabled(boolean flag) throws MapNotExistApiException;
}
