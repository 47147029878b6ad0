package com.didi.sdk.walknavigationline.model

/**
 * A point of the walking line in degrees, at double precision.
 */
data class DoubleGeo(val lat: Double, val lng: Double)
