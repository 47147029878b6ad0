/*
 * Rounded-corner transformation, passing 1 to its base and keeping radius.
 */
package com.didi.nav.driving.glidewrapper.transformation

class RoundRectTransformation(val radius: Int) : BitmapTransformationWrapper(1)
