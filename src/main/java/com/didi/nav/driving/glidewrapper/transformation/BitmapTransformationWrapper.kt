package com.didi.nav.driving.glidewrapper.transformation

/**
 * A bitmap transformation handed to the image provider; [type] tells the kinds apart
 * (0 center crop, 1 rounded corners).
 */
open class BitmapTransformationWrapper(val type: Int)
