package com.didi.common.map.overlay;

/**
 * 地图组件的标记接口
 *
 */
public interface MapComponent {

}
