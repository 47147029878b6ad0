/*
 * Holds shared walk-navigation values: the request host and path, the entrance-scene keys that
 * WalkNavigationOmegaUtil maps to event names, and a start-to-end distance range in meters.
 */
package com.didi.sdk.walknavigationline.util

class WalkNavigationConstant {
    companion object {

        /**
         * 接口域名
         */
        const val HOST = "https://api.walkmap.example/"

        /**
         * 进入页面类型
         */
        const val WAIT_PICK_ENTRANCE = "wait_pick"
        const val ON_TRIP_ENTRANCE = "on_trip"
        const val ORDER_END_ENTRANCE = "order_end"

        /**
         * 请求网络接口path
         */
        const val REQUEST_WALK_LINE = "navi/v1/order/walking/"

        const val DISTANCE_MIN = 20 // 起终点最小距离，单位米
        const val DISTANCE_MAX = 400 // 起终点最大距离，单位米
    }
}
