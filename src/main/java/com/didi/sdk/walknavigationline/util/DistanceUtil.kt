/*
 * Computes the great-circle distance in meters between two points with the haversine formula, for
 * either DoubleGeo or common.map LatLng, using an Earth radius of 6371 km.
 */
package com.didi.sdk.walknavigationline.util

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtil {
    /**
     * 根据两点经纬度计算距离
     */
    fun distanceBetween(point1: DoubleGeo?, point2: DoubleGeo?): Double { // 单位：米
        // A null point gives 0.0, the same result as two identical points.
        if (point1 == null || point2 == null) {
            return 0.0
        }
        val R = 6371.0
        // Each coordinate is narrowed to Float before use, so this overload works at single
        // precision, unlike the LatLng one.
        val lat = rad(point2.lat.toFloat().toDouble() - point1.lat.toFloat())
        val lng = rad(point2.lng.toFloat().toDouble() - point1.lng.toFloat())
        val x1: Double = rad(point1.lat.toFloat().toDouble())
        val x2: Double = rad(point2.lat.toFloat().toDouble())
        val x = sin(lat / 2) * sin(lat / 2) + sin(lng / 2) * sin(lng / 2) * cos(x1) * cos(x2)
        // Example: points 0.001° apart in latitude only give an angle of about 1.745e-5 rad, times
        // 6371 km × 1000, which is about 111 m.
        return (2 * atan2(sqrt(x), sqrt(1 - x))) * R * 1000
    }

    fun distanceBetween(point1: LatLng?, point2: LatLng?): Double { // 单位：米
        if (point1 == null || point2 == null) {
            return 0.0
        }
        val R = 6371.0
        val lat: Double = rad(point2.latitude - point1.latitude)
        val lng: Double = rad(point2.longitude - point1.longitude)
        val x1: Double = rad(point1.latitude)
        val x2: Double = rad(point2.latitude)
        val x = sin(lat / 2) * sin(lat / 2) + sin(lng / 2) * sin(lng / 2) * cos(x1) * cos(x2)
        return (2 * atan2(sqrt(x), sqrt(1 - x))) * R * 1000
    }

    private fun rad(d: Double): Double {
        return d * Math.PI / 180.0
    }
}
